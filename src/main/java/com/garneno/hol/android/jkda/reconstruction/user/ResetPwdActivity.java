/*
 * Screen where the user enters a new password. A text watcher enables the submit button only while
 * the field holds non-blank text. clickSubmit checks the network, validates the password, and
 * sends it through RegisterLoginServiceImp with this activity as the callback. BaseRunBack
 * receives the result: on a successful reset event it clears the stored password and then either
 * returns to LoginTabsActivity or exits the app, depending on the static FORGETPSW flag. On
 * failure it shows a message in the inline toast area. init must run before any click, because it
 * attaches the watcher and creates the dialogs.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.http.Back;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.DialogLoading;

/**
 *
 * 设置新密码界面
 */
public class ResetPwdActivity extends JZTActivityWithLogin implements Back {

    /**
     * This flag is public, static and read in BaseRunBack: true sends the user back to the login
     * screen after a reset, and false exits the app. Because it is static, a value set elsewhere
     * carries over to every instance.
     */
    public static Boolean FORGETPSW = true;
    @BindView(R.id.reset_auth_code)
    EditText reset_auth_code;
    @BindView(R.id.reset_login)
    Button reset_login;
    @BindView(R.id.login_toast_txtv)
    TextView login_toast_txtv;
    @BindView(R.id.login_toast)
    View login_toast;
    /**
     * Progress dialog that is shown while the reset request is pending and dismissed when
     * BaseRunBack handles the result.
     */
    private DialogLoading loadDialog;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_reset_password_layout;
    }

    @Override
    protected void init() {
        reset_auth_code.addTextChangedListener(watcher);
        loading = new AppLoadingDialog(this, "正在登录...", 2);
        loading.setCancelable(true);
        loadDialog = new DialogLoading(this, "加载中...");
    }

    @OnClick(R.id.reset_top_back)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.reset_login)
    void clickSubmit() {
        // Hides any earlier error so that only the outcome of this attempt is visible.
        login_toast.setVisibility(View.GONE);
        if (SystemTool.checkNet(this)) {
            if (checkInfo()) {
                loadDialog.show();
                String rp_pwds = reset_auth_code.getText().toString().trim();
                // The account identifier comes from the launching Intent's extra; if that extra is
                // absent, getStringExtra returns null and null is passed to the service.
                String ju_phone = this.getIntent().getStringExtra("wc_sp_pwd");
                RegisterLoginService bs = new RegisterLoginServiceImp();
                // The service receives both the MD5 hash and the plain trimmed text, plus a random
                // int from 0 to 9999 as the numeric argument. The reply arrives through
                // BaseRunBack, because this activity is passed as the Back.
                String MD5_password_1 = MD5.MD5(rp_pwds);
                bs.SetEmailPwd(ju_phone, MD5_password_1, rp_pwds, (int) (Math.random() * 10000), this);
            }
        } else {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("网络异常，请检查网络!");
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed, so input made only of spaces, such as three blanks, counts as
            // empty and keeps the button disabled with the dimmed background.
            String code = reset_auth_code.getText().toString().trim();
            if (code.length() > 0) {
                reset_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
                reset_login.setClickable(true);
                reset_login.setEnabled(true);
            } else {
                reset_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
                reset_login.setClickable(false);
                reset_login.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Returns true only when the untrimmed text is non-empty, 6 to 14 characters long, and
     * accepted by StringUtils.isNumChars; each failure shows its own message. For example, "abc12"
     * has length 5 and gets the length message, while "abc123" passes the length test and moves on
     * to the character check.
     */
    private boolean checkInfo() {
        boolean flag = false;
        String rp_pwds = reset_auth_code.getText().toString();

        if (rp_pwds.equals("")) {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("密码不能为空！");
        } else {
            if (rp_pwds.length() >= 6 && rp_pwds.length() <= 14) {
                if (!StringUtils.isNumChars(rp_pwds)) {
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("请输入字母、数字组成的密码！");
                } else {
                    flag = true;
                }
            } else {
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("密码长度6~14位！");
            }
        }
        return flag;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void BaseRunBack(HttpBackResult back) {
        if (back != null && back.getSuccess() == 1) {// 接口成功
            //重置密码返回，退出应用，重新登录
            if (back.getEvent() == Events.RESET_PADDWORD) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }

                // Blanks the saved password under the key passw in the lrc preferences. commit
                // writes synchronously, so the change is stored before navigation starts.
                SharedPreferences remdname = getSharedPreferences("lrc", MODE_PRIVATE);
                SharedPreferences.Editor edit = remdname.edit();
                edit.putString("passw", "");
                edit.commit();
                if (FORGETPSW) {
                    Intent intent = new Intent(this, LoginTabsActivity.class);
                    // CLEAR_TOP removes any activities above an existing LoginTabsActivity in the
                    // task, instead of stacking another login screen on top of this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    RegisterPresenterImpl registerPresenter = new RegisterPresenterImpl(ResetPwdActivity.this);
                    registerPresenter.ExitAPP(false);
                }
            }
        } else if (back != null && back.getSuccess() == 0) {// 接口失败
            // On failure the user stays on this screen and sees the server's message, and
            // closeProgress hides whichever dialogs are showing.
            closeProgress();
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText(back.getMsg());
        } else {// 接口失败
            // This branch is reached for a null result or for any success code other than 0 or 1.
            closeProgress();
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("发生异常，请稍后重试！");
        }
    }

    private AppLoadingDialog loading;

    /**
     * Dismisses only the dialogs that exist and are showing, so it can be called whatever state
     * the request is in.
     */
    private void closeProgress() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
