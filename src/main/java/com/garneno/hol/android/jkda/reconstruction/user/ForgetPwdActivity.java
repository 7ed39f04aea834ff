/*
 * Runs the first step of password recovery. The user enters an 11-digit phone number and passes a
 * verify-code dialog, which starts a 60-second resend countdown. The user then types a 6-digit
 * code and submits. Both input fields share one TextWatcher, which enables the submit button only
 * while both hold text. clickSubmit shows a loading dialog, checks the network and checkInfo, then
 * calls MoblieChangePwd with this activity as the Back callback. BaseRunBack then opens
 * ResetPwdActivity or shows the server's message. Each failed check dismisses the loading dialog
 * and writes its message into the shared login_toast view.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.activity.loginregister.CharsType;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.TimeCount_New;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.DialogLoading;

public class ForgetPwdActivity extends JZTActivityWithLogin implements Back {
    @BindView(R.id.forget_phone_num)
    EditText forget_phone_num;
    @BindView(R.id.forget_auth_code)
    EditText forget_auth_code;
    @BindView(R.id.forget_phone_auth_code)
    TextView forget_phone_auth_code;
    @BindView(R.id.forget_login)
    Button forget_login;


    private String phoneNum;
    private String authcode;
    /**
     * A new dialog is created on each submit; whichever path ends that submit (a failed check, no
     * network or BaseRunBack) dismisses it.
     */
    DialogLoading loading;

    @BindView(R.id.login_toast)
    View login_toast;
    @BindView(R.id.login_toast_txtv)
    TextView login_toast_txtv;

    private RegisterPresenterImpl registerPresenter;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_forget_password_layout;
    }

    @Override
    protected void init() {
        // One watcher on both fields, so an edit to either one re-evaluates the button state from
        // the two fields together.
        forget_phone_num.addTextChangedListener(watcher);
        forget_auth_code.addTextChangedListener(watcher);
        registerPresenter = new RegisterPresenterImpl(ForgetPwdActivity.this, login_toast, login_toast_txtv);

        // LoginTabsActivity.clickForget stores "1" under "jumpVa" before opening this screen; only
        // then is the phone field prefilled from the "errorPhone" extra.
        String jump = GlobalUtil.sharedPreferencesRead(this, "jumpVa");
        if (jump.equals("1")) {
            String errorPhone = getIntent().getStringExtra("errorPhone");
            forget_phone_num.setText(errorPhone);
        }


    }

    @OnClick(R.id.forget_top_back)
    void clickBack() {
        finish();
    }


    /**
     * Validates the phone number before opening the dialog. Empty input gets the empty-number
     * message. Input that is not all digits or not exactly 11 long (for example a 10-digit
     * "1381234567") gets the format message.
     */
    @OnClick(R.id.forget_phone_auth_code)
    void clickAuthCode() {
        String phoneNum = forget_phone_num.getText().toString().trim();
        if (phoneNum.equals("")) {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号码不能为空！");
        } else {
            if (CharsType.isNumber(phoneNum) && phoneNum.length() == 11) {

                final CheckVerifyCodeDialog checkDialog = new CheckVerifyCodeDialog(ForgetPwdActivity.this, forget_phone_num.getText().toString().trim(), "2");
                checkDialog.show();
                checkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The countdown starts only if the dialog reports the code check passed:
                        // 60000 ms in total, ticking every 1000 ms, on the get-code text view.
                        if (checkDialog.isCheckCode == true) {
                            new TimeCount_New(60000, 1000, forget_phone_auth_code, 60, 0).start();
                        }

                    }
                });
            }else {
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("手机号码格式错误！");
            }

        }
    }

    /**
     * The loading dialog is shown before any check, so every path that stops short of the network
     * call must dismiss it itself.
     */
    @OnClick(R.id.forget_login)
    void clickSubmit() {

        login_toast.setVisibility(View.GONE);
        loading = new DialogLoading(ForgetPwdActivity.this, "加载中...");
        loading.show();
        if (SystemTool.checkNet(ForgetPwdActivity.this)) {

            if (checkInfo()) {
                String phone = forget_phone_num.getText().toString().trim();
                String vCode = forget_auth_code.getText().toString().trim();
                RegisterLoginServiceImp change = new RegisterLoginServiceImp();
                // The fourth argument is a random int from 0 to 9999, since Math.random() is below
                // 1. "2" matches the type passed to the verify dialog, and the reply arrives in
                // BaseRunBack.
                change.MoblieChangePwd(phone, vCode, "2", (int) (Math.random() * 10000), this);
            }
        } else {
            if (loading.isShowing()) {
                loading.dismiss();
            }

            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("网络异常，请检查网络!");
        }
    }


    /**
     * Checks, in order: phone empty, phone format, code empty, code length 6, then the
     * "is_get_code" preference. Returns true only when all pass. If "is_get_code" is "1", any code
     * is rejected. A code equal to the stored "isChangeCode" (for example "123456" against a
     * stored "123456") is reported as expired; any other is reported as wrong.
     */
    private boolean checkInfo() {

        boolean flag = false;
        String codeValue = forget_auth_code.getText().toString().trim();
        String isGetCode = GlobalUtil.sharedPreferencesRead(ForgetPwdActivity.this, "is_get_code");
        String phoneNum = forget_phone_num.getText().toString().trim();

        if (phoneNum.equals("")) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号码不能为空！");
            return flag;
        } else {
            if (CharsType.isNumber(phoneNum) && phoneNum.length() == 11) {
                if (codeValue.equals("")) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("验证码不能为空！");

                } else if (codeValue.length() != 6) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("验证码错误！");
                } else if (isGetCode.equals("1")) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    String isChangeCode = GlobalUtil.sharedPreferencesRead(ForgetPwdActivity.this, "isChangeCode");
                    if (isChangeCode.equals(codeValue)) {
                        login_toast.setVisibility(View.VISIBLE);
                        login_toast_txtv.setText("验证码已过期，请重新获取！");
                    } else {
                        login_toast.setVisibility(View.VISIBLE);
                        login_toast_txtv.setText("验证码错误！");
                    }
                } else {
                    flag = true;
                }

            } else {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("手机号码格式错误！");
            }
        }
        return flag;

    }

    /**
     * Only onTextChanged acts. It reads both fields rather than s, and trims them, so a field
     * holding only spaces keeps the button disabled.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = forget_phone_num.getText().toString().trim();
            String code = forget_auth_code.getText().toString().trim();
            if (phone.length() > 0 && code.length() > 0) {
                forget_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
                forget_login.setClickable(true);
                forget_login.setEnabled(true);
            } else {
                forget_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
                forget_login.setClickable(false);
                forget_login.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * On success == 1, the activity's own intent is reused with its extras kept. It is retargeted
     * to ResetPwdActivity with the untrimmed phone under "wc_sp_pwd", and this screen finishes. A
     * null result shows the network message; any other failure shows result.getMsg().
     */
    @Override
    public void BaseRunBack(HttpBackResult result) {

        if (result != null && result.getSuccess() == 1) {
            phoneNum = forget_phone_num.getText().toString();
            Intent intent = getIntent();
            intent.putExtra("wc_sp_pwd", phoneNum);
            intent.setClass(ForgetPwdActivity.this, ResetPwdActivity.class);
            startActivity(intent);
            if (loading != null) {
                loading.dismiss();
            }
            finish();
        } else {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText(result != null ? result.getMsg() : "网络异常，请检查网络!");
        }

    }
}
