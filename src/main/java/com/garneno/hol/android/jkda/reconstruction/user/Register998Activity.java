/*
 * Registration screen with a phone number, a password, a verification code and an agreement check.
 * A shared TextWatcher enables the register button only while all three trimmed fields hold text.
 * A tap on it hands the fields, isCheck and the button to RegisterPresenterImpl.register998; the
 * presenter is built in init with this screen's banner views, so it reports its errors there. The
 * code button requires exactly 11 characters that pass CharsType.isNumber, then opens
 * CheckVerifyCodeDialog with "1" and starts a countdown once the check passes. iv_check switches
 * isCheck and its image, and the agreement link opens AgreeMentActivity.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.activity.loginregister.AgreeMentActivity;
import com.garneno.hol.android.jkda.activity.loginregister.CharsType;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.utils.TimeCount_New;

public class Register998Activity extends JZTActivityWithLogin {
    @BindView(R.id.login_toast)
        View login_toast;
    @BindView(R.id.login_toast_txtv)
    TextView login_toast_txtv;

    @BindView(R.id.register_phone_num)
    EditText register_phone_num;
    @BindView(R.id.register_pwd_txt)
    EditText register_pwd_txt;
    @BindView(R.id.register_auth_code)
    EditText register_auth_code;
    @BindView(R.id.register_phone_auth_code)
    TextView register_phone_auth_code;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.register_login)
    Button register_login;

    private RegisterPresenterImpl registerPresenter;
    /**
     * Starts as true, so the agreement counts as accepted until clickCheck turns it off; the
     * current value is sent to the presenter on every register tap.
     */
    private Boolean isCheck=true;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_register_998_layout;
    }

    @Override
    protected void init() {
        register_phone_num.addTextChangedListener(watcher);
        register_auth_code.addTextChangedListener(watcher);
        register_pwd_txt.addTextChangedListener(watcher);
        // The presenter receives the banner views so that it can show its own validation and
        // server messages on this screen.
        registerPresenter=new RegisterPresenterImpl(this,login_toast,login_toast_txtv);

    }
    @OnClick(R.id.TitleBackButton)
    void clickBack(){
        finish();
    }

    @OnClick(R.id.register_phone_auth_code)
    void clickAuthcode(){
        String phoneNum=register_phone_num.getText().toString().trim();
        // Unlike the other screens, the number is checked here with CharsType.isNumber plus a
        // length of 11. Example: "1381234567" fails with 10 characters, and "1381234567a" has 11
        // characters but fails isNumber.
        if (phoneNum.equals("")) {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号码不能为空！");
        } else if (!CharsType.isNumber(phoneNum)
                || phoneNum.length() != 11) {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号码格式错误！");
        } else {
            final CheckVerifyCodeDialog checkDialog = new CheckVerifyCodeDialog(
                    this, register_phone_num.getText().toString().trim(),
                    "1");
            checkDialog.show();
            checkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // With no passed check, the code button stays usable and no countdown starts.
                    if (checkDialog.isCheckCode) {
                        new TimeCount_New(60000, 1000, register_phone_auth_code, 60, 0).start();
                    }
                }
            });
        }
    }
    @OnClick(R.id.register_login)
    void clickRegister(){
        // The raw views and isCheck go to the presenter, which decides whether unchecked consent
        // blocks the registration.
        registerPresenter.register998(register_phone_num ,register_pwd_txt, register_auth_code,isCheck,register_login);

    }

    @OnClick(R.id.iv_check)
    void clickCheck(){
        // Each tap flips isCheck and swaps the image to match: true shows byj_dl_gouxuan and false
        // shows byj_dl_gouxuan_3, and the pressed state follows the same flag.
        if (isCheck){
            isCheck=false;
            iv_check.setPressed(false);
            iv_check.setBackgroundResource(R.drawable.byj_dl_gouxuan_3);
        }else {
            isCheck=true;
            iv_check.setPressed(true);
            iv_check.setBackgroundResource(R.drawable.byj_dl_gouxuan);
        }

    }
    @OnClick(R.id.jkda_agreement)
    void clickXieYi(){
        startActivity(new Intent(this,AgreeMentActivity.class));
    }

    /**
     * Re-reads all three fields on each change. Example: phone and code filled with an empty
     * password leaves the button grey, with setEnabled and setClickable both false.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String phone = register_phone_num.getText().toString().trim();
            String code = register_auth_code.getText().toString().trim();
            String pwd = register_pwd_txt.getText().toString().trim();
            if (phone.length() > 0 && code.length() >0 && pwd.length() >0) {

                register_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
                register_login.setClickable(true);
                register_login.setEnabled(true);
            } else {
                register_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
                register_login.setClickable(false);
                register_login.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
