package com.garneno.hol.android.jkda.reconstruction.user;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;
import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Forgot password: the SMS code proves the phone, then a new password is set and login opens.
 */
@RunWith(StubServerRule.Runner.class)
public class ForgetPwdActivityTest {

    @Test
    public void resetPasswordThenLoginOpens() throws Exception {
        final LoginHandlers.Account account = account("old123");
        ResetPwdActivity.FORGETPSW = true;
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.forget_phone_num)).setText(account.telephone);
        forget.findViewById(R.id.forget_phone_auth_code).performClick();
        CodeDialogs.typePictureCode(account.telephone);

        ((EditText) forget.findViewById(R.id.forget_auth_code)).setText(CodeDialogs.smsCode(account.telephone));
        forget.findViewById(R.id.forget_login).performClick();

        Intent reset = waitForStarted(ResetPwdActivity.class);
        assertEquals(account.telephone, reset.getStringExtra("wc_sp_pwd"));
        ResetPwdActivity resetScreen = Robolectric.buildActivity(ResetPwdActivity.class, reset).setup().get();
        ((EditText) resetScreen.findViewById(R.id.reset_auth_code)).setText("new456");
        resetScreen.findViewById(R.id.reset_login).performClick();

        assertNotNull(waitForStarted(LoginTabsActivity.class));
        assertEquals(MD5.MD5("new456"), account.password);
    }
}
