/*
 * Reports this device's push client id for the logged-in health account to the server, then stops
 * itself once the server confirms. Each start runs a worker thread that polls the saved identity
 * and client id until both are present. It then sends them once through BaseService.getCid and
 * ends, and the reply arrives in BaseRunBack. The static bThreadRunning flag is the loop's only
 * exit condition and is shared by the worker, the callback and any other instance.
 */
package com.garneno.hol.android.jkda.utils.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.garneno.android.platform.Preference.PreferenceHelper;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.service.BaseService;
import com.garneno.hol.android.jkda.service.BaseServiceImp;
import com.garneno.hol.android.jkda.ui.login.IdentityBean;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.http.Back;

import org.kymjs.kjframe.utils.StringUtils;

public class PushMessageService extends Service implements Back {
    /**
     * Static, so one flag serves all instances; the worker loop ends when it turns false.
     */
    private static boolean bThreadRunning = true;

    private Context context;
    private Service service;
    private String clientId;
    private String healthAccount;
    private Back back = this;
    /**
     * Number of the next send. It rises only when a request is sent and persists across starts on
     * the same instance, so once ten sends have gone out, the next start stops the service
     * instead.
     */
    private int count = 1;

    /**
     * Binding is not supported; the service runs only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }


    @Override
    public void onCreate() {
        Log.e("PushMessageService", "create");
    }

    @Override
    public void onDestroy() {
        Log.e("PushMessageService", "destroy");
    }

    @Override
    public void onStart(Intent intent, int startid) {
        this.context = this;
        this.service = this;
        bThreadRunning = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // There is no wait between passes, so a missing account or client id is retried at
                // once until it appears.
                while (bThreadRunning) {
                    if (count <= 10) {
                        try {
                            Log.e("PushMessageService", "" + count);
                            IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
                            healthAccount = identityBean.getHealthAccount();
                            clientId = Global.sharedPreferencesRead(context, "clientId");
                            if (StringUtils.isEmpty(clientId)) {
                                // Falls back to asking the SDK when nothing is saved under
                                // clientId yet.
                                clientId = PushManager.getInstance().getClientid(context);
                            }
                            if (!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(healthAccount)) {
                                count++;
                                // Cleared before the request so the loop ends after this single
                                // send.
                                bThreadRunning = false;
                                BaseService baseService = new BaseServiceImp();
                                baseService.getCid(healthAccount, clientId, back);

                            } else {
                                bThreadRunning = true;
                            }
                        } catch (Exception e) {
                            // Any exception, such as one from loading the identity, leads to
                            // another pass at once.
                            bThreadRunning = true;
                            continue;
                        }
                    } else {
                        bThreadRunning = false;
                        if (service != null) {
                            service.stopSelf();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * A successful GET_CLIENDID reply stops the service; any other reply sets the flag back to
     * true.
     */
    @Override
    public void BaseRunBack(HttpBackResult result) {
        if (result != null && result.getSuccess() == 1) {
            if (result.getEvent() == Events.GET_CLIENDID) {
                bThreadRunning = false;
                this.stopSelf();
                Log.e("PushMessageService", "success");
            }
        }else {
            try{
                bThreadRunning=true;
            }catch (Exception e){
                bThreadRunning=true;
            }
        }

    }
}
