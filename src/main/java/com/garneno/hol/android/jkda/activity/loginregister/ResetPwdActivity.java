/*
 * Lets the user enter a new password and submits it for the phone number taken from the
 * "wc_sp_pwd" intent extra. A submit click checks the network, then checkInfo validates the text,
 * then sure shows loadDialog and sends the MD5 of the trimmed password together with the trimmed
 * password itself. RunBack handles the reply: on success with event 34 it blanks the saved "passw"
 * and either returns to LoginActivity or exits through RegisterPresenterImpl, as the static
 * FORGETPSW flag decides; otherwise it closes the dialogs and shows a message. Leaving through
 * back or the title bar writes "is_get_code" as "1".
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.android.platform.util.MD5;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.ui.login.LoginActivity;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.SystemTool;
import com.garneno.hol.android.jkda.widget.AppLoadingDialog;
import com.garneno.hol.android.jkda.widget.DialogLoading;

/**
 * 重置登录密码 activity
 */
public class ResetPwdActivity extends BaseActivity {
    // 密码1编辑框
    private EditText rp_pwd;
    // 提交按钮
    private Button rp_submit;

    private Button titleBackButton;
    private LinearLayout ll_titleback;
    private RelativeLayout login_toast;// 提示框
    private TextView login_toast_txtv;// 提示内容
    private ImageView login_toast_a;// 提示框取消点击事件

    private TextView titleBarTxtValue;
    /**
     * Overwritten by checkInfo with the saved "password" preference on each check.
     */
    String com_pwd = "123456";
    AppLoadingDialog loading;
    private DialogLoading loadDialog;
    /**
     * Static, so its value is shared by every instance of this activity; true sends a successful
     * reset to LoginActivity, false exits through the presenter.
     */
    public static Boolean FORGETPSW = true;

    @Override
    public void setRootView() {
        setContentView(R.layout.resetpwd);
        initView();
        // Both dialogs are built once here, after the views, and reused by sure and closeProgress.
        loading = new AppLoadingDialog(
                this, "正在登录...", 2);
        loading.setCancelable(true);
        loadDialog = new DialogLoading(
                this, "加载中...");
    }

    /**
     * @return void
     * @Title: initView
     * @Description: 初始化界面
     */

    private void initView() {
        // 弹框背景图、弹框内容、右上角指针
        login_toast = (RelativeLayout) findViewById(R.id.login_toast);
        login_toast_txtv = (TextView) findViewById(R.id.login_toast_txtv);
        login_toast_a = (ImageView) findViewById(R.id.login_toast_a);
        // 密码编辑框
        rp_pwd = (EditText) findViewById(R.id.rp_pwd);
        // 提交按钮
        rp_submit = (Button) findViewById(R.id.rp_submit);

        // 标题
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        // 标题返回按钮
        titleBackButton = (Button) findViewById(R.id.titleBackButton);
        ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);

        login_toast.setOnClickListener(this);
        login_toast_txtv.setOnClickListener(this);
        login_toast_a.setOnClickListener(this);

        rp_submit.setOnClickListener(this);

        titleBackButton.setOnClickListener(this);
        ll_titleback.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTxtValue,
                getString(R.string.title_activity_rsp), titleBackButton);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back writes "is_get_code" as "1" and returns true, so the base key handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GlobalUtil.sharedPreferencesSaveOrUpdate(ResetPwdActivity.this,
                    "is_get_code", "1");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                // Matches the back-key path in onKeyDown, so both ways out leave the same flag
                // value.
                GlobalUtil.sharedPreferencesSaveOrUpdate(ResetPwdActivity.this,
                        "is_get_code", "1");
                finish();
                break;
            case R.id.login_toast:
            case R.id.login_toast_a:
            case R.id.login_toast_txtv:
                login_toast.setVisibility(View.GONE);
                break;
            // 提交
            case R.id.rp_submit: {
                login_toast.setVisibility(View.GONE);
                // No dialog is shown before these checks; sure shows loadDialog only once they
                // pass, so a failure here has nothing to dismiss.
                if (!SystemTool.checkNet(this)) {
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("网络异常，请检查网络!");
                } else {

                    if (checkInfo()) {
                        sure();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 提交
     *
     * @return void
     * @Title: sure
     * @Description: 调用重置密码接口
     */

    private void sure() {
        loadDialog.show();
        String rp_pwds = rp_pwd.getText().toString().trim();
        // intent需要手机号 时,用以下语句获取
        String ju_phone = getIntent().getStringExtra("wc_sp_pwd");
        RegisterLoginService bs = new RegisterLoginServiceImp();
        String MD5_password_1 = MD5.MD5(rp_pwds);
        //修改验证
        bs.SetEmailPwd(ju_phone, MD5_password_1, rp_pwds, (int) (Math.random() * 10000), this);
    }


    /**
     * @return boolean
     * @Title: checkInfo
     * @Description: 验证密码格式正确返回true
     */

    private boolean checkInfo() {
        boolean go_check = false;

        String rp_pwds = rp_pwd.getText().toString();
        // md5加密后密码1
        String MD5_pwds1 = MD5.MD5(rp_pwds);
        // md5加密后密码2
        String MD5_pwds2 = MD5.MD5(MD5_pwds1);
        com_pwd = GlobalUtil.sharedPreferencesRead(ResetPwdActivity.this,
                "password");
        // 如果密码为空
        if (rp_pwds.equals("")) {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("密码不能为空！");
        }
        // 如果密码长度不在6-14之间
        else if (!(rp_pwds.length() >= 6 && rp_pwds.length() <= 14)) {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("密码长度6~14位！");
        }
        // 验证密码规则
        else if (!StringUtil.isNumChars(rp_pwds)) {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("请输入字母、数字组成的密码！");
        } else {
            go_check = true;
            return go_check;
        }

        return go_check;
    }


    @Override
    public void RunBack(HttpBackResult result) {
        // A null result closes both dialogs and shows a generic error.
        if (result == null) {
            closeProgress();
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("发生异常，请稍后重试！");
            return;
        }
        switch (result.getSuccess()) {
            case 1:
                // Only event 34 acts on success; any other event leaves the dialogs and the screen
                // as they are.
                if (result.getEvent() == 34) {
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                    //清除密码
                    SharedPreferences remdname = getSharedPreferences("lrc", MODE_PRIVATE);
                    SharedPreferences.Editor edit = remdname.edit();
                    edit.putString("passw", "");
                    edit.commit();
                    //跳到登录重新登录
                    if (FORGETPSW) {
                        Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // LoginActivity in the task and brings it to the front.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        RegisterPresenterImpl registerPresenter = new RegisterPresenterImpl(this);
                        registerPresenter.ExitAPP(false);
                    }
                    break;
                }
                break;
            case 0:
                closeProgress();
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText(result.getMsg());
                break;
            // Any success value other than 0 or 1 is handled like a null result.
            default:
                closeProgress();
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("发生异常，请稍后重试！");
                break;
        }
    }

    /**
     * The null checks let this run even if a dialog was never built, and each dialog is dismissed
     * only if it is showing.
     */
    private void closeProgress() {
        if (null != loading && loading.isShowing()) {
            loading.dismiss();
        }
        if (null != loadDialog && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
