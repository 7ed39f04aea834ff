/*
 * Drives a phone-number-and-code login screen. The top bar's left button closes it and its right
 * button opens Register998Activity. The get-code text and the login button hand the input views to
 * a RegisterPresenterImpl built in initViewsAndEvents. The login button starts disabled, and one
 * TextWatcher shared by both fields turns it on or off as their text changes. The presenter is
 * given the toast layout and its text view, so it can show messages on this screen.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.user.Register998Activity;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class LoginQuickActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener, View.OnClickListener {

    private TopBar topBar;
    private EditText ed_login_phone, ed_login_code;
    private TextView tv_get_code, login_toast_txtv;
    private Button bt_quick_login;
    private RelativeLayout login_toast;
    /**
     * Created once in initViewsAndEvents. Both the code request and the login go through it.
     */
    private RegisterPresenterImpl registerPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.login_quick;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleForBothButton("手机快捷登录", R.drawable.back, "注册", this, this);
        topBar.getmRightBtn().setTextColor(getResources().getColor(R.color.app_grey));
        topBar.getmRightBtn().setTextSize(17f);
        ed_login_phone = (EditText) findView(R.id.ed_login_phone);
        tv_get_code = (TextView) findView(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        ed_login_code = (EditText) findView(R.id.ed_login_code);
        bt_quick_login = (Button) findView(R.id.bt_quick_login);
        bt_quick_login.setOnClickListener(this);
        findView(R.id.tv_get_code).setOnClickListener(this);
        login_toast = (RelativeLayout) findView(R.id.login_toast);
        login_toast_txtv = (TextView) findView(R.id.login_toast_txtv);
        // Must come after login_toast and login_toast_txtv are looked up, since the presenter
        // receives those views.
        registerPresenter = new RegisterPresenterImpl(LoginQuickActivity.this, login_toast, login_toast_txtv);
        // Runs last because it touches the button and both fields, which must already be assigned.
        addTextWatch();
    }

    //给手机号和验证码添加监听,控制登录按钮状态
    private void addTextWatch() {
        // The button starts both unclickable and disabled, so it stays inert until the watcher
        // sees input.
        bt_quick_login.setClickable(false);
        bt_quick_login.setEnabled(false);
        ed_login_phone.addTextChangedListener(watcher);
        ed_login_code.addTextChangedListener(watcher);
    }

    // 监听输入框的输入事件
    private TextWatcher watcher = new TextWatcher() {

        // Reads both fields on every change, not only the one that fired, and trims spaces. For
        // example, phone "138" with an empty code gives a length of 3 > 0, so the button gets the
        // first background and is enabled. Only when both fields trim to empty does it get the
        // other background and become disabled again.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = ed_login_phone.getText().toString().trim();
            String code = ed_login_code.getText().toString().trim();
            if (phone.length() > 0 || code.length() > 0) {
                bt_quick_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
                bt_quick_login.setClickable(true);
                bt_quick_login.setEnabled(true);
            } else {
                bt_quick_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
                bt_quick_login.setClickable(false);
                bt_quick_login.setEnabled(false);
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

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * Opens registration on top of this screen, and this activity stays in the back stack beneath
     * it.
     */
    @Override
    public void onRightButtonClick() {
        startActivity(new Intent(LoginQuickActivity.this, Register998Activity.class));
    }


    /**
     * Both branches pass the views themselves rather than their text. The "3" argument is handed
     * to getVerCodeHttp unchanged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                registerPresenter.getVerCodeHttp(ed_login_phone, tv_get_code, "3");
                break;
            case R.id.bt_quick_login:
                registerPresenter.quickLogin998(ed_login_phone, ed_login_code, bt_quick_login);
                break;
            default:
                break;

        }
    }


}
