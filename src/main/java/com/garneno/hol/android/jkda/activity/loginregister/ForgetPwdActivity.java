/*
 * Collects a phone number, asks the server for a verification code, and on success opens
 * WriterCodeActivity with that number. initData reads the shared preference "jumpVa" to pick the
 * title and hint, and checkInfo reads it again to require, when it is "3", that the number match
 * the stored "telephone". A click on fp_getCode creates and shows the loading dialog, checks the
 * network and the input, and then calls sure or sure_change_ph depending on the "jumpCh"
 * preference. The dialog must exist before checkInfo or RunBack use it. RunBack dismisses it and
 * either moves on or shows the server's message in the toast panel.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.service.RegisterLoginService;
import com.garneno.hol.android.jkda.service.RegisterLoginServiceImp;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.SystemTool;
import com.garneno.hol.android.jkda.widget.DialogLoading;

/**
 * 忘记密码/更换手机号 activity
 */
public class ForgetPwdActivity extends BaseActivity {
    // 手机号码编辑框
    private EditText fp_phone;
    // 获取验证码按钮
    private Button fp_getCode;

    private Button titleBackButton;
    private LinearLayout ll_titleback;
    private RelativeLayout login_toast;// 提示框
    private TextView login_toast_txtv;// 提示内容
    private ImageView login_toast_a;// 提示框取消点击事件
    private TextView titleBarTxtValue;
    /**
     * Created anew on each fp_getCode click; checkInfo and RunBack dismiss it, so they rely on
     * that click having run first.
     */
    DialogLoading loading;

    @Override
    public void setRootView() {
        setContentView(R.layout.forpwd);
        initView();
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
        // 手机号码编辑框
        fp_phone = (EditText) findViewById(R.id.fp_phone);
        // 获取验证码按钮
        fp_getCode = (Button) findViewById(R.id.fp_getCode);
        // 标题
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        // 标题返回按钮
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
        // jumpVa picks the mode: "1" fills in the number from the "errorPhone" extra, "2" asks for
        // a new number, and any other value asks for the account's number.
        String toVa = GlobalUtil.sharedPreferencesRead(this, "jumpVa");
        if (toVa.equals("1")) {
            // 忘记密码,带入出错的手机号
            setTitleBar(titleBarTxtValue,
                    getString(R.string.title_activity_forpwd), titleBackButton);
            String pa = getIntent().getStringExtra("errorPhone");
            fp_phone.setText(pa);
        } else if (toVa.equals("2")) {
            // 更换手机号
            setTitleBar(titleBarTxtValue,
                    getString(R.string.change_phone), titleBackButton);
            fp_phone.setHint("输入新手机号");
        } else {
            // 修改密码
            setTitleBar(titleBarTxtValue,
                    getString(R.string.change_pwd), titleBackButton);
            fp_phone.setHint("请输入您的手机号");
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Clicks are routed by view id: the back button and its surrounding layout both close the
        // screen, and a click on any part of the toast panel hides it.
        switch (v.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                finish();
                break;
            case R.id.login_toast:
            case R.id.login_toast_a:
            case R.id.login_toast_txtv:
                login_toast.setVisibility(View.GONE);
                break;
            case R.id.fp_getCode:
                login_toast.setVisibility(View.GONE);
                // The dialog is shown before the network check, so each failing check below
                // dismisses it itself, while a request that is sent leaves the dismissal to
                // RunBack.
                loading = new DialogLoading(
                        this, "加载中...");
                loading.show();
                if (!SystemTool.checkNet(this)) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("网络异常，请检查网络!");
                } else {
                    if (checkInfo()) {
                        // An empty jumpCh, or any value other than "1", requests a code of type
                        // "2" through sure; only "1" uses sure_change_ph and type "1". Example:
                        // jumpCh "0" goes to sure.
                        if (StringUtil.isEmpty(GlobalUtil
                                .sharedPreferencesRead(this, "jumpCh"))) {
                            sure();
                        } else if (!GlobalUtil.sharedPreferencesRead(this,
                                "jumpCh").equals("1")) {
                            sure();
                        } else {
                            sure_change_ph();
                        }
                    }
                }
                break;
        }
    }


    /**
     * 获取验证码(类型1)
     */
    private void sure_change_ph() {
        String fp_phones = fp_phone.getText().toString().trim();
        RegisterLoginService bs = new RegisterLoginServiceImp();
        // The last argument is a random int from 0 to 9999, because Math.random() is below 1 and
        // the cast truncates; the activity itself is passed along, and its RunBack handles the
        // reply.
        bs.GetCode(fp_phones, "1", (int) (Math.random() * 10000), this);
    }


    /**
     * 提交
     *
     * @return void
     * @Title: sure
     * @Description: 获取验证码(类型2)
     */

    private void sure() {
        String fp_phones = fp_phone.getText().toString().trim();
        RegisterLoginService bs = new RegisterLoginServiceImp();
        // Same request as sure_change_ph except for the type argument "2".
        bs.GetCode(fp_phones, "2", (int) (Math.random() * 10000), this);
    }


    /**
     * @return boolean
     * @Title: checkInfo
     * @Description: 验证正确返回true
     */

    private boolean checkInfo() {
        // Checks run in order: empty, then format via idMobleNum, then the account match. The
        // first failure dismisses the loading dialog, shows its message in the toast panel and
        // returns false.
        boolean go_check = false;

        String fp_phones = fp_phone.getText().toString().trim();
        // 如果手机号为空
        if (fp_phones.equals("")) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号不能为空！");
            return go_check;
        } else if (!StringUtil.idMobleNum(fp_phones)) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号格式错误！");
            return go_check;
        } else {
            // jumpVa为3时,手机号须与当前登录账号一致
            if (GlobalUtil.sharedPreferencesRead(ForgetPwdActivity.this,
                    "jumpVa").equals("3")) {
                String ha = GlobalUtil.sharedPreferencesRead(
                        ForgetPwdActivity.this, "telephone");
                if (!fp_phones.equals(ha)) {
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("与当前登录账号不一致！");
                    return go_check;
                }
            }
            go_check = true;
            return go_check;
        }
    }

    @Override
    public void RunBack(HttpBackResult result) {
        // A null result returns at once without touching the dialog or the toast.
        if (result == null) {
            return;
        }
        switch (result.getSuccess()) {
            case 1: {
                // The field is read again here, so "jump_phone" carries whatever the field holds
                // when the reply arrives; both flags are set to "2" before WriterCodeActivity
                // starts.
                String fp_phones = fp_phone.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("jump_phone", fp_phones);
                // 点击获取验证码标识
                GlobalUtil.sharedPreferencesSaveOrUpdate(
                        ForgetPwdActivity.this, "codeVal", "2");
                // 点击获取验证码标识
                GlobalUtil.sharedPreferencesSaveOrUpdate(this, "is_get_code",
                        "2");
                intent.setClass(ForgetPwdActivity.this,
                        WriterCodeActivity.class);
                if (loading.isShowing()) {
                    loading.dismiss();
                }
                startActivity(intent);
            }
            break;
            // Success 0 shows the server's message; other values fall through the switch and
            // change nothing.
            case 0: {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText(result.getMsg());
            }
            break;
        }
    }
}
