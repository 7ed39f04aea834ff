/*
 * Quick-login tab inside LoginTabsActivity, where the user logs in with a phone number and a
 * verification code. A TextWatcher enables the login button only while both trimmed fields hold
 * text. The login tap passes the two fields and the button to the host's presenter via
 * quickLogin998. The code button checks the number, opens CheckVerifyCodeDialog with "3", and
 * starts a TimeCount_New countdown on itself only if the dialog reports a passed check. The error
 * banner and the forget and register navigation all belong to the host activity.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.TimeCount_New;

public class QuickLoginFragment extends JZTBaseFragment {
    @BindView(R.id.quick_phone_num)
    EditText quick_phone_num;
    @BindView(R.id.quick_auth_code)
    EditText quick_auth_code;
    @BindView(R.id.quick_phone_auth_code)
    TextView quick_phone_auth_code;
    @BindView(R.id.quick_login)
    Button quick_login;


    private LoginTabsActivity mLoginTabsActivity;
    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_quick_login_fragment;
    }

    @Override
    protected void initWithView(View view) {
        // The cast makes LoginTabsActivity the required host; under any other activity it throws
        // ClassCastException.
        mLoginTabsActivity= ((LoginTabsActivity) getActivity());
        // Both fields share one watcher, so an edit in either one re-checks both.
        quick_phone_num.addTextChangedListener(watcher);
        quick_auth_code.addTextChangedListener(watcher);
    }
    @OnClick(R.id.quick_login)
    void clickLogin(){
        // The views themselves are passed, not their text, so the presenter reads the values and
        // controls the button.
        mLoginTabsActivity.getRegisterPresenter().quickLogin998(quick_phone_num,quick_auth_code ,quick_login);
    }
    @OnClick(R.id.quick_forget_pwd)//忘记密码
    void clickForget(){
             mLoginTabsActivity.clickForget();
    }

    @OnClick(R.id.quick_register)
    void clickRegister(){
          mLoginTabsActivity.clickRegister();
    }

    @OnClick(R.id.quick_phone_auth_code)
    void clickAuthCode(){
        final String phone = quick_phone_num.getText().toString().trim();
        // The number is checked as empty after trimming first, then against
        // StringUtils.idMobleNum, and the matching message is shown in the host's banner.
        if (StringUtils.isEmpty(phone)) {
            mLoginTabsActivity.login_toast.setVisibility(View.VISIBLE);
            mLoginTabsActivity.login_toast_txtv.setText("手机号不能为空！");
        } else if (!StringUtils.idMobleNum(phone)) {
            mLoginTabsActivity.login_toast.setVisibility(View.VISIBLE);
            mLoginTabsActivity.login_toast_txtv.setText("手机号格式错误！");
        } else {
            final CheckVerifyCodeDialog checkDialog = new CheckVerifyCodeDialog(
                    getContext(), quick_phone_num.getText().toString().trim(),
                    "3");
            checkDialog.show();
            checkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // If the dialog is closed without a passed check, no countdown starts and the
                    // button can be tapped again right away.
                    if (checkDialog.isCheckCode) {
                        new TimeCount_New(60000, 1000, quick_phone_auth_code, 60, 0).start();
                    }
                }
            });

        }


    }


    /**
     * Reads both fields directly instead of using s, so the result is the same whichever field
     * changed. Example: a phone number plus a code of only spaces trims to an empty code, which
     * leaves the button grey and disabled.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String phone = quick_phone_num.getText().toString().trim();
            String code = quick_auth_code.getText().toString().trim();
            if (phone.length() > 0 && code.length() >0) {
                quick_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
                quick_login.setClickable(true);
                quick_login.setEnabled(true);
            } else {
                quick_login.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
                quick_login.setClickable(false);
                quick_login.setEnabled(false);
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
