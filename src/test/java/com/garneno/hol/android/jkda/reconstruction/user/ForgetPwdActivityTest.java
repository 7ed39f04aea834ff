/*
 * Drives the forgot-password flow end to end against the stub server: from the password tab of the
 * login screen to the forgot-password screen, through the picture-code dialog and the SMS code, to
 * the reset screen and back to login. Robolectric records started activities without launching
 * them, so each screen is built from the intent that waitForStarted returns for the step before.
 * The final check reads the stub account's stored password, which must equal the MD5 digest of the
 * new one.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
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
        // The stub account starts with password old123; its telephone field is the phone typed
        // below, and its password field is read again at the end.
        final LoginHandlers.Account account = account("old123");
        LoginTabsActivity login = Robolectric.buildActivity(LoginTabsActivity.class).setup().get();
        clickText(LoginTabsActivityTest.page(login, 0), "忘记密码");

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, waitForStarted(ForgetPwdActivity.class)).setup().get();
        View screen = forget.getWindow().getDecorView();
        type(screen, "手机号", account.telephone);
        clickText(screen, "获取验证码");
        // smsCode throws if the stub recorded no SMS for the phone, so the picture-code dialog has
        // to be answered and closed first.
        CodeDialogs.typePictureCode(account.telephone);
        type(screen, "短信验证码", CodeDialogs.smsCode(account.telephone));
        clickText(screen, "下一步");

        Intent reset = waitForStarted(ResetPwdActivity.class);
        // The forgot screen passes the verified phone to the reset screen under the extra key
        // wc_sp_pwd.
        assertEquals(account.telephone, reset.getStringExtra("wc_sp_pwd"));
        View resetScreen = Robolectric.buildActivity(ResetPwdActivity.class, reset).setup().get().getWindow().getDecorView();
        type(resetScreen, "新密码（6~14位字母、数字）", "new456");
        clickText(resetScreen, "确定");

        assertNotNull(waitForStarted(LoginTabsActivity.class));
        // The stub holds the password as an MD5 digest, so the new password is compared in that
        // form; comparing the plain text would fail.
        assertEquals(MD5.MD5("new456"), account.password);
    }
}
