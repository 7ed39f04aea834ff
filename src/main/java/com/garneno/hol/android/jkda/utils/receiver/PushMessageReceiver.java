/*
 * Handles broadcasts from the push SDK and, for one message type, asks the server which client id
 * the account is bound to. Action 10001 carries a JSON payload: type 1 shows its content as a
 * toast, and type 2 starts a login check whose reply comes back through BaseRunBack. Action 10002
 * stores the push client id. The message text, the chosen dialog button and the activity context
 * are kept in fields between onReceive and the later callbacks. Those callbacks must therefore
 * reach this same receiver, which passes itself as the callback.
 */
package com.garneno.hol.android.jkda.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.garneno.android.platform.Preference.PreferenceHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.Login;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.domain.PushMessageResult;
import com.garneno.hol.android.jkda.service.BaseService;
import com.garneno.hol.android.jkda.service.BaseServiceImp;
import com.garneno.hol.android.jkda.service.PersonalCenterService;
import com.garneno.hol.android.jkda.service.PersonalCenterServiceImp;
import com.garneno.hol.android.jkda.ui.login.IdentityBean;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.DialogModel;

import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.utils.StringUtils;

public class PushMessageReceiver extends BroadcastReceiver implements Back {
    /**
     * Set from BaseActivity.currentContext on each broadcast. The callbacks use it for dialogs and
     * navigation, while onReceive uses its own context parameter.
     */
    private Context context;
    private PersonalCenterService personcenterService;
    private String message;
    private DialogModel exitDialog;
    /**
     * Stays 0 until a dialog button is pressed. The button sets 1 to quit the app or 2 to return
     * to login, and the exit reply reads it.
     */
    private int currentType = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = BaseActivity.currentContext;
        Bundle bundle = intent.getExtras();
        bundle.getInt("action");

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // Acknowledges delivery to the push SDK with code 90001 before the payload is
                // handled, whether or not a payload is present.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
                if (payload != null) {
                    // Decodes the payload bytes with the platform default charset.
                    String data = new String(payload);
                    try {
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        PushMessageResult pushResult = gson.fromJson(String.valueOf(data), new TypeToken<PushMessageResult>() {
                        }.getType());
                        if (pushResult != null) {
                            // Kept as the text of the dialog that BaseRunBack shows if the login
                            // check finds a different client id.
                            message = pushResult.getContent();
                            if (pushResult.getType() == 2) {
                                IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
                                String healthAccount = identityBean.getHealthAccount();
                                // No check is made without a saved health account.
                                if (!StringUtils.isEmpty(healthAccount)) {
                                    BaseService baseService = new BaseServiceImp();
                                    baseService.checkLogInout(healthAccount, this);
                                }
                            } else if (pushResult.getType() == 1) {
                                ToastUtil.show(context,message);
                            }
                        }
                    } catch (Exception e) {

                        // Malformed JSON or a failed identity load is printed, and the broadcast
                        // is otherwise dropped.
                        e.printStackTrace();
                    }
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                // Saved under the clientId key, which BaseRunBack and PushMessageService read.
                Global.sharedPreferencesSaveOrUpdate(context, "clientId", cid);

                break;
            default:
                break;
        }
    }

    /**
     * Handles two replies. For a successful CHECK_LOGINOUT it compares the server's client id with
     * the stored one, ignoring case. When both are non-empty and differ, it shows a dialog that
     * cannot be cancelled; server ABC and stored abc count as equal and show nothing. For EXIT it
     * acts on currentType.
     */
    @Override
    public void BaseRunBack(HttpBackResult result) {

        if (result != null && result.getSuccess() == 1) {
            if (result.getEvent() == Events.CHECK_LOGINOUT) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                if (result.getObj() != null && context != null) {
                    String curCid = result.getObj().toString();
                    String myCid = Global.sharedPreferencesRead(context, "clientId");

                    IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
                    final String healthAccount = identityBean.getHealthAccount();

                    personcenterService = new PersonalCenterServiceImp();
                    if (!StringUtils.isEmpty(curCid) && !StringUtils.isEmpty(myCid) && !curCid.equalsIgnoreCase(myCid)) {
                        exitDialog = new DialogModel(context, context.getString(R.string.dialog_title_ti_shi), message, null,
                                context.getString(R.string.exitButton), context.getString(R.string.reStartButton));
                        exitDialog.setCancelable(false);
                        exitDialog.show();
                        exitDialog.button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                                // Recorded before the exit request so the EXIT reply knows which
                                // button led to it.
                                currentType = 1;
                                personcenterService.exit(healthAccount, PushMessageReceiver.this);
                            }
                        });

                        exitDialog.button3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                                currentType = 2;
                                personcenterService.exit(healthAccount, PushMessageReceiver.this);

                            }
                        });
                    }
                }
            } else if (result.getEvent() == Events.EXIT) {
                // Quit path: stops the push service, clears the preferences and exits through the
                // activity stack.
                if (currentType == 1) {
                    PushManager.getInstance().stopService(context);
                    Global.sharedPreferencesClean(context);
                    KJActivityStack.create().AppExit(BaseActivity.currentActivity);
                } else if (currentType == 2) {
                    // Keeps the other preferences but drops the health account, then opens the
                    // login screen.
                    Global.sharedPreferencesRemove(context, "healthAccount");
                    Intent intent = new Intent();
                    intent.setClass(context, Login.class);
                    context.startActivity(intent);
                }
            }
        } else if (result != null && result.getEvent() == Events.EXIT) {
            // A failed exit reply takes the same two paths, so the local logout still happens.
            if (currentType == 1) {
                PushManager.getInstance().stopService(context);
                Global.sharedPreferencesClean(context);
                KJActivityStack.create().AppExit(BaseActivity.currentActivity);
            } else if (currentType == 2) {
                Global.sharedPreferencesRemove(context, "healthAccount");
                Intent intent = new Intent();
                intent.setClass(context, Login.class);
                context.startActivity(intent);
            }
        }
    }
}
