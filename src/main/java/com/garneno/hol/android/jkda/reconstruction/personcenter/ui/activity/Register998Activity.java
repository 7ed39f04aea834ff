/*
 * Registration screen: it looks up its views, wires click listeners, and builds a
 * RegisterPresenterImpl that receives the toast views and later the input fields. A single
 * TextWatcher on the phone, code and password fields enables the submit button once any of them
 * has text. Clicks toggle the agreement flag, open AgreeMentActivity, ask the presenter for a
 * verification code, or pass the fields and flag to the presenter's register998; the back button
 * finishes the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.android.platform.views.topbar.TopBar;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.loginregister.AgreeMentActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class Register998Activity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, View.OnClickListener {
    private TopBar topBar;
    private EditText ed_login_phone, ed_login_code, ed_login_pwd;
    private TextView tv_get_code, tv_xieyi, tv_code;
    private ImageView iv_check;
    private Button quick_login;
    /**
     * Agreement checkbox state; starts true, is flipped on each iv_check click, and is passed to
     * register998.
     */
    private Boolean isCheck = true;
    private RegisterPresenterImpl registerPresenter;
    private RelativeLayout login_toast;
    private TextView login_toast_txtv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.register_998;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("注册", R.drawable.back, this);
        ed_login_phone = (EditText) findView(R.id.ed_login_phone);
        tv_get_code = (TextView) findView(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);
        ed_login_code = (EditText) findView(R.id.ed_login_code);
        quick_login = (Button) findView(R.id.quick_login);
        quick_login.setOnClickListener(this);
        ed_login_pwd = (EditText) findView(R.id.ed_login_pwd);
        iv_check = (ImageView) findView(R.id.iv_check);
        iv_check.setOnClickListener(this);
        tv_xieyi = (TextView) findView(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(this);
        tv_code = (TextView) findView(R.id.tv_code);
        login_toast = (RelativeLayout) findView(R.id.login_toast);
        login_toast_txtv = (TextView) findView(R.id.login_toast_txtv);
        // Created only after login_toast and login_toast_txtv are looked up, since both are passed
        // into its constructor.
        registerPresenter = new RegisterPresenterImpl(this, login_toast, login_toast_txtv);
        SpannableStringBuilder builder = new SpannableStringBuilder("您密码:");
        // The span covers index 0 to 1, so only the first character of the label is drawn white;
        // the rest keeps the TextView's color.
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_code.setText(builder);
        // setFlags replaces the paint's whole flag set with the underline flag, which is why
        // anti-aliasing has to be turned back on next.
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_xieyi.getPaint().setAntiAlias(true);//抗锯齿
        addTextWatch();
    }

    private void addTextWatch() {
        // The button starts disabled before any watcher is attached and stays so until the first
        // text change in one of the three fields.
        quick_login.setClickable(false);
        quick_login.setEnabled(false);
        ed_login_phone.addTextChangedListener(watcher);
        ed_login_code.addTextChangedListener(watcher);
        ed_login_pwd.addTextChangedListener(watcher);
    }

    /**
     * One watcher is shared by all three fields and rereads every field on each change, so the
     * result does not depend on which field fired.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = ed_login_phone.getText().toString().trim();
            String code = ed_login_code.getText().toString().trim();
            String pwd = ed_login_pwd.getText().toString().trim();
            // Disables the button only when all three trimmed fields are empty; any single
            // non-empty field enables it, e.g. phone "138" with empty code and password turns it
            // on.
            if (phone.length() <= 0 && code.length() <= 0 && pwd.length() <= 0) {
                quick_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
                quick_login.setClickable(false);
                quick_login.setEnabled(false);
            } else {
                quick_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
                quick_login.setClickable(true);
                quick_login.setEnabled(true);
            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check:
                if (isCheck) {
                    isCheck = false;
                    // Both the pressed state and the background drawable change so the checkbox
                    // looks unchecked; the else branch mirrors this for checked.
                    iv_check.setPressed(false);
                    iv_check.setBackgroundResource(R.drawable.byj_dl_gouxuan_3);
                } else {
                    isCheck = true;
                    iv_check.setPressed(true);
                    iv_check.setBackgroundResource(R.drawable.byj_dl_gouxuan);
                }
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(this, AgreeMentActivity.class));
                break;
            case R.id.tv_get_code:
                // Disabled before the presenter call so further taps are ignored; nothing in this
                // class enables it again, and the presenter receives the view itself.
                tv_get_code.setEnabled(false);
                registerPresenter.getVerCodeHttp(ed_login_phone, tv_get_code, "1");
                break;
            case R.id.quick_login:
                // Hands over the three input views, the current isCheck value and the button
                // itself.
                registerPresenter.register998(ed_login_phone, ed_login_pwd, ed_login_code, isCheck, quick_login);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {
        // The top bar's back button just closes this screen.
        finish();
    }
}
