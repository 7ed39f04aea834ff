/*
 * Collects a phone number and gets a verification code for it, in one of three modes read from the
 * "jumpVa" preference, each with its own title and hint. A tap on fp_getCode checks the network,
 * then checkInfo, then the "jumpCh" preference. That leads either to sure(), which opens a
 * CheckVerifyCodeDialog, or to sure_change_ph(), which requests a code directly. Both successful
 * paths store "codeVal" and "is_get_code" as "2" and open WriterCodeActivity with the number in
 * "jump_phone"; the direct path gets there through RunBack. Every error is shown in the
 * login_toast banner, and a tap on the banner hides it again.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.loginregister.WriterCodeActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.TimeCount_New;
import com.garneno.hol.android.jkda.widget.DialogLoading;

public class ModifyPWDActivity extends BaseActivity {
    private RelativeLayout login_toast;
    private TextView login_toast_txtv;
    private ImageView login_toast_a;
    private EditText fp_phone;
    private TextView fp_getCode;
    private TextView titleBarTxtValue;
    private Button titleBackButton;
    private LinearLayout ll_titleback;

    /**
     * Never created in the shown code, but every error path dismisses it first if it exists and is
     * showing, so no spinner stays over an error banner.
     */
    DialogLoading loading;

    @Override
    public void setRootView() {
        // The layout must be set before initView, because the findViewById lookups there only find
        // views in the inflated content.
        setContentView(R.layout.forpwd);
        initView();
    }

    /**
     * Looks up each view and registers this activity as its click listener; the clicks that matter
     * are handled by id in widgetClick.
     */
    private void initView() {
        login_toast = (RelativeLayout) findViewById(R.id.login_toast);
        login_toast_txtv = (TextView) findViewById(R.id.login_toast_txtv);
        login_toast_a = (ImageView) findViewById(R.id.login_toast_a);
        fp_phone = (EditText) findViewById(R.id.fp_phone);
        fp_getCode = (TextView) findViewById(R.id.fp_getCode);
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        titleBackButton = (Button) findViewById(R.id.titleBackButton);
        ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);

        login_toast.setOnClickListener(this);
        login_toast_txtv.setOnClickListener(this);
        login_toast_a.setOnClickListener(this);
        fp_phone.setOnClickListener(this);

        fp_getCode.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);
        ll_titleback.setOnClickListener(this);


    }


    @Override
    public void initData() {
        super.initData();

        // Mode "1" fills the field from the "errorPhone" intent extra, mode "2" asks for a new
        // number, and any other value gets the third title and hint; checkInfo adds a rule of its
        // own for mode "3".
        String toVa = GlobalUtil.sharedPreferencesRead(this,
                "jumpVa");
        if (toVa.equals("1")) {
            setTitleBar(titleBarTxtValue,
                    getString(R.string.title_activity_forpwd), titleBackButton);
            String errorPhone = getIntent().getStringExtra("errorPhone");
            fp_phone.setText(errorPhone);
        } else if (toVa.equals("2")) {
            setTitleBar(titleBarTxtValue,
                    getString(R.string.change_phone), titleBackButton);
            fp_phone.setHint("输入新手机号");

        } else {
            setTitleBar(titleBarTxtValue,
                    getString(R.string.change_pwd), titleBackButton);
            fp_phone.setHint("请输入您的手机号");
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {

            case R.id.titleBackButton:
            case R.id.ll_titleback:
                finish();
                break;
            case R.id.fp_getCode:
                // Hides any earlier banner before the new checks, so an old message does not stay
                // up once the input passes.
                login_toast.setVisibility(View.GONE);
                if (SystemTool.checkNet(this)) { // 网络可用
                    if (checkInfo()) {
                        // sure() runs when "jumpCh" is empty or holds anything but "1". With "1",
                        // the change-phone code is requested.
                        if (StringUtils.isEmpty(GlobalUtil.sharedPreferencesRead(
                                ModifyPWDActivity.this, "jumpCh"))) {
                            sure();
                        } else if (!GlobalUtil.sharedPreferencesRead(
                                ModifyPWDActivity.this, "jumpCh").equals("1")) {
                            sure();
                        } else {
                            sure_change_ph();
                        }
                    }
                } else {
                    // With no network, the loading dialog is closed and the network-error banner
                    // is shown instead of sending anything.
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("网络异常，请检查网络!");
                }
                break;
            // A tap on the banner box, its text or its icon all just hide the banner.
            case R.id.login_toast_txtv:
            case R.id.login_toast_a:
            case R.id.login_toast:
                login_toast.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the trimmed number with "1" and a random int from 0 to 9999 (Math.random() is below 1,
     * so the product truncates to at most 9999). The activity itself is passed along, and RunBack
     * is its handler for an HttpBackResult.
     */
    private void sure_change_ph() {
        String fp_phones = fp_phone.getText().toString().trim();
        RegisterLoginService bs = new RegisterLoginServiceImp();
        bs.GetCode(fp_phones, "1", (int) (Math.random() * 10000), this);
    }

    /**
     * Checks the number again (empty, then StringUtils.idMobleNum) before it opens the
     * verification dialog; each failure shows its own banner and returns.
     */
    private void sure() {
        final String fp_phones = fp_phone.getText().toString().trim();
        if (fp_phones.equals("")) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号不能为空！");
        } else if (!StringUtils.idMobleNum(fp_phones)) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号格式错误！");
        } else {
            // Keeps the current background so it can be put back if the dialog closes without a
            // passed check; until then the button is disabled and grey, which stops more taps from
            // opening further dialogs.
            final Drawable oldBg = fp_getCode.getBackground();
            fp_getCode.setEnabled(false);
            fp_getCode.setBackgroundResource(R.drawable.button_grey);

            // Passes the number and "2"; the quick-login screen passes "3" and registration passes
            // "1" to the same dialog.
            final CheckVerifyCodeDialog checkdialog = new CheckVerifyCodeDialog(ModifyPWDActivity.this,
                    fp_phones, "2");
            checkdialog.show();
            // The listener is set after show(), but it still catches the dismissal, which can only
            // come from a later event on the UI thread.
            checkdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                    // The dialog's isCheckCode decides the result on close. If true, the same
                    // preferences and screen change as RunBack are made and a TimeCount_New
                    // countdown starts on fp_getCode; if false, the button is enabled again with
                    // its saved background.
                    if (checkdialog.isCheckCode) {
                        Intent intent = new Intent();
                        intent.putExtra("jump_phone",
                                fp_phone.getText().toString().trim());
                        GlobalUtil.sharedPreferencesSaveOrUpdate(ModifyPWDActivity.this,
                                "codeVal", "2");
                        GlobalUtil.sharedPreferencesSaveOrUpdate(ModifyPWDActivity.this,
                                "is_get_code", "2");
                        intent.setClass(ModifyPWDActivity.this,
                                WriterCodeActivity.class);
                        startActivity(intent);
                        new TimeCount_New(60000, 1000, fp_getCode, 60, 0)
                                .start();
                    } else {
                        fp_getCode.setEnabled(true);
                        fp_getCode.setBackgroundDrawable(oldBg);
                    }
                }
            });
        }
    }

    // 页面输入检查
    private boolean checkInfo() {
        // Returns true only when the trimmed number is non-empty and passes
        // StringUtils.idMobleNum, and, in mode "3", also equals the stored "telephone" preference.
        // Example: in mode "3", with "telephone" stored as 13800000000 and 13900000000 entered,
        // the mismatch banner is shown and false is returned.
        boolean itsOk = false;
        final String fp_phones = fp_phone.getText().toString().trim();
        if (fp_phones.equals("")) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号不能为空！");

        } else if (!StringUtils.idMobleNum(fp_phones)) {

            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号格式错误！");

        } else {
            String toVa = GlobalUtil.sharedPreferencesRead(this,
                    "jumpVa");
            // Only mode "3" ties the number to the logged-in account; every other mode accepts any
            // well-formed number.
            if (toVa.equals("3")) {
                String telephone = GlobalUtil.sharedPreferencesRead(this,
                        "telephone");
                if (!fp_phones.equals(telephone)) {
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("与当前登录账号不一致！");
                } else {
                    itsOk = true;
                }
            } else {
                itsOk = true;

            }

        }


        return itsOk;
    }

    @Override
    public void RunBack(HttpBackResult result) {
        // Result 1 stores the two preferences and opens WriterCodeActivity with the number, with
        // no countdown; result 0 shows the server's message in the banner. A null result or any
        // other code changes nothing, and the loading dialog stays as it was.
        if (result != null && result.getSuccess() == 1) {
            String fp_phones = fp_phone.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("jump_phone", fp_phones);
            GlobalUtil.sharedPreferencesSaveOrUpdate(this,
                    "codeVal", "2");
            GlobalUtil.sharedPreferencesSaveOrUpdate(this,
                    "is_get_code", "2");
            intent.setClass(this,
                    WriterCodeActivity.class);
            // The loading dialog is closed before the next screen is started.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            startActivity(intent);
        } else if (result != null && result.getSuccess() == 0) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText(result.getMsg());

        }
    }

}
