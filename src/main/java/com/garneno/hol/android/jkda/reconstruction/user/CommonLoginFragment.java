/*
 * Runs the phone-and-password login form inside LoginTabsActivity. The fields start from the phone
 * and password saved in the "lrc" preferences, and a shared watcher keeps the login button enabled
 * only while both fields hold text. Tapping login, or the done key, checks the network and the
 * input format, then passes the trimmed values to the activity's register presenter through
 * Login_Old. All error text goes to the activity's login toast views, and forget-password and
 * register taps go straight to the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.loginregister.CharsType;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.KeyboardUtility;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.utils.Global;

public class CommonLoginFragment extends JZTBaseFragment {
    @BindView(R.id.user_phone_num)
    EditText user_phone_num;
    @BindView(R.id.user_pwd_txt)
    EditText user_pwd_txt;
    @BindView(R.id.user_input_del)
    View user_input_del;
    @BindView(R.id.user_login)
    Button user_login;
    /**
     * Set by casting getActivity() in initWithView, so this fragment must be hosted by
     * LoginTabsActivity.
     */
    private LoginTabsActivity mLoginTabsActivity;
    /**
     * Shared by both fields, so any edit re-runs checkInputChange.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkInputChange();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_common_login_layout;
    }

    @Override
    protected void initWithView(View view) {
        mLoginTabsActivity = (LoginTabsActivity) getActivity();
        //用户名记录

        SharedPreferences remdname = getActivity().getSharedPreferences(
                "lrc", Context.MODE_PRIVATE);
        String name_str = remdname.getString("uname", "");
        String pass_str = remdname.getString("passw", "");
        // The text is set before the watchers are attached, so checkInputChange is called
        // explicitly below to match the button to the restored values.
        user_phone_num.setText(name_str);
        // 如果用户名不为空，光标自动到末尾
        if (!StringUtils.isEmpty(name_str)) {
            user_phone_num.setSelection(name_str.length());
        }
        user_pwd_txt.setText(pass_str);
        checkInputChange();

        user_phone_num.addTextChangedListener(watcher);
        user_pwd_txt.addTextChangedListener(watcher);
    }

    /**
     * 点击登录
     */
    @OnClick(R.id.user_login)
    void clickLogin() {
        // Written on every login tap, even when the network check fails.
        Global.sharedPreferencesSaveOrUpdate(getContext(), "jumpVa", "1");
        if (SystemTool.checkNet(getContext())) {
            if (checkInfo()) {
                // When the activity was opened with fromHomeDialog = 1, the presenter is told that
                // the login comes from "gameDialog" before logging in.
                if (getActivity().getIntent().getIntExtra("fromHomeDialog", 0) == 1) {
                    mLoginTabsActivity.getRegisterPresenter().setFromActivity("gameDialog");
                }
                mLoginTabsActivity.getRegisterPresenter().Login_Old(user_phone_num.getText().toString().trim(), user_pwd_txt.getText().toString().trim());
            }
        } else {
            // Without a network no validation runs, and errorCount is unchanged.
            mLoginTabsActivity.getLogin_toast().setVisibility(View.VISIBLE);
            mLoginTabsActivity.getLogin_toast_txtv().setText("网络异常，请检查网络!");
        }
    }

    /**
     * 清空手机号
     */
    @OnClick(R.id.user_input_del)
    void clickDel() {
        // Clearing both fields fires the watcher, which disables login and hides this clear
        // button.
        user_phone_num.setText(null);
        user_pwd_txt.setText(null);
        user_pwd_txt.clearFocus();
        user_phone_num.requestFocus();
        KeyboardUtility.showKeyboard(user_phone_num);
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.user_forget_pwd)
    void clickForget() {
        mLoginTabsActivity.clickForget();
    }

    @OnEditorAction(R.id.user_phone_num)
    boolean onEditorPhoneNum(int actionId) {
        // Returning true consumes the Next key, and other actions keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            user_pwd_txt.requestFocus();
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.user_pwd_txt)
    boolean onEditorPasswordNum(int actionId) {
        // The done key on the password field behaves exactly like tapping login.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clickLogin();
            return true;
        }
        return false;
    }

    @OnFocusChange(R.id.user_pwd_txt)
    void focusPWD(boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus always wipes the password, including one restored from preferences.
            user_pwd_txt.setText("");
            String np = user_phone_num.getText().toString().trim();
            // The phone must be exactly 11 characters and pass CharsType.isNumber. A valid phone
            // hides the error only when the "geshi" flag is "1".
            if (np.length() == 11 && CharsType.isNumber(np)) {
                if (Global.sharedPreferencesRead(getContext(), "geshi").equals("1")) {
                    mLoginTabsActivity.getLogin_toast().setVisibility(View.GONE);
                }
            } else {
                mLoginTabsActivity.getLogin_toast().setVisibility(View.VISIBLE);
                mLoginTabsActivity.getLogin_toast_txtv().setText("手机号码格式错误！");
                // Records that a format error was shown, so a later valid phone can hide it.
                Global.sharedPreferencesSaveOrUpdate(getContext(), "geshi", "1");
            }

        }
    }

    /**
     * 注册
     */
    @OnClick(R.id.user_register)
    void clickRegister() {
        mLoginTabsActivity.clickRegister();
    }

    /**
     * 检查输入是否有更改
     */
    private void checkInputChange() {
        String nm = user_phone_num.getText().toString().trim();
        String np = user_pwd_txt.getText().toString().trim();
        // Both values are trimmed, so spaces alone keep the button disabled.
        if (nm.length() > 0 && np.length() > 0) {
            user_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
            user_login.setClickable(true);
            user_login.setEnabled(true);
        } else {
            user_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
            user_login.setClickable(false);
            user_login.setEnabled(false);
        }
        // The clear button depends only on the phone field.
        if (nm.length() > 0) {
            user_input_del.setVisibility(View.VISIBLE);
        } else {
            user_input_del.setVisibility(View.GONE);
        }
    }

    /**
     * 验证用户名、密码等 为空、长度、格式
     */
    int errorCount = 0;

    private boolean checkInfo() {
        boolean valid = false;
        String username = user_phone_num.getText().toString().trim();
        String pwd = user_pwd_txt.getText().toString().trim();
        // Checks run in a fixed order: empty name, phone format, empty password, then password
        // length. Only the first failure is shown.
        if (username.equals("")) {
            mLoginTabsActivity.getLogin_toast().setVisibility(View.VISIBLE);
            mLoginTabsActivity.getLogin_toast_txtv().setText("用户名不能为空！");
        } else {
            if (CharsType.isNumber(username) && username.length() == 11) {
                if (pwd.equals("")) {
                    mLoginTabsActivity.getLogin_toast().setVisibility(View.VISIBLE);
                    mLoginTabsActivity.getLogin_toast_txtv().setText("密码不能为空！");
                } else {
                    // Accepts lengths 6 to 14 inclusive. A 5- or 15-character password is rejected
                    // locally with the generic login-failed text, and no request is sent.
                    if (pwd.length() < 6 || pwd.length() > 14) {
                        mLoginTabsActivity.getLogin_toast().setVisibility(View.VISIBLE);
                        mLoginTabsActivity.getLogin_toast_txtv().setText("登录失败，用户名或密码错误！");
                        errorCount++;
                        // On the fifth such rejection, the forgot-password screen opens with the
                        // phone passed as errorPhone, and the count restarts at 0.
                        if (errorCount == 5) {
                            Intent intent = new Intent();
                            intent.putExtra("errorPhone", user_phone_num.getText().toString().trim());
                            intent.setClass(getContext(), ForgetPwdActivity.class);
                            startActivity(intent);
                            errorCount = 0;
                        }
                    } else {
                        valid = true;
                    }
                }
            } else {
                mLoginTabsActivity.getLogin_toast().setVisibility(View.VISIBLE);
                mLoginTabsActivity.getLogin_toast_txtv().setText("手机号码格式错误！");
            }

        }
        // True only when every check above passed.
        return valid;
    }
}
