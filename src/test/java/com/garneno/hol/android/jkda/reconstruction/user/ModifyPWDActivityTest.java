/*
 * Covers changing the password from account safety. askForCode logs the account in, opens the
 * password-change screen and requests a code, leaving the picture-code dialog open; one test
 * continues through that dialog, the SMS code and the reset screen, the other closes the dialog
 * and asks again. After a reset the test expects the main screen, an emptied login flag, the stub
 * account holding the new password's digest, and a fresh password login with the new password to
 * set the flag again.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.activity.loginregister.WriterCodeActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.AccountSafeActivity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Changing the password from account safety: the phone is proven by its SMS code, the new password
 * is set, and the user is logged out to log in with it.
 */
@RunWith(StubServerRule.Runner.class)
public class ModifyPWDActivityTest {

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        LoginHandlers.Account account = account("old123");
        // askForCode leaves the picture-code dialog open, and typePictureCode finds it as
        // Robolectric's latest dialog.
        askForCode(account);
        CodeDialogs.typePictureCode(account.telephone);

        Intent code = waitForStarted(WriterCodeActivity.class);
        // The phone reaches the code-entry screen under the extra key jump_phone.
        assertEquals(account.telephone, code.getStringExtra("jump_phone"));
        View writer = Robolectric.buildActivity(WriterCodeActivity.class, code).setup().get().getWindow().getDecorView();
        type(writer, "短信验证码", CodeDialogs.smsCode(account.telephone));
        clickText(writer, "下一步");

        View reset = Robolectric.buildActivity(ResetPwdActivity.class, waitForStarted(ResetPwdActivity.class))
                .setup().get().getWindow().getDecorView();
        type(reset, "新密码（6~14位字母、数字）", "new456");
        clickText(reset, "确定");

        waitForStarted(MainFragmentActivity.class);
        assertEquals(MD5.MD5("new456"), account.password);
        // An empty login_val after the reset shows the user was logged out, even though the main
        // screen was still started.
        assertEquals("", GlobalUtil.sharedPreferencesRead(app(), "login_val"));

        // A new login screen with a default intent; passwordLogin is the helper shared with the
        // login tests.
        LoginTabsActivity login = Robolectric.buildActivity(LoginTabsActivity.class).setup().get();
        LoginTabsActivityTest.passwordLogin(login, account.telephone, "new456");
        waitForStarted(MainFragmentActivity.class);
        assertEquals("1", GlobalUtil.sharedPreferencesRead(app(), "login_val"));
    }

    @Test
    public void closingThePictureCodeLetsTheCodeBeAskedForAgain() throws Exception {
        LoginHandlers.Account account = account("old123");
        View modify = askForCode(account);
        // The dialog opened by askForCode, kept to compare with the one the second request opens.
        Dialog first = ShadowDialog.getLatestDialog();
        clickText(first.getWindow().getDecorView(), "关闭");
        // Closing the dialog must re-enable the request button; the test waits for that before
        // clicking it again.
        waitFor(() -> findText(modify, "获取验证码").isEnabled());

        clickText(modify, "获取验证码");
        Dialog second = ShadowDialog.getLatestDialog();
        // A new dialog instance, not the first one shown again.
        assertNotSame(first, second);
        assertTrue(second instanceof CheckVerifyCodeDialog && second.isShowing());
    }

    /**
     * Logs the account in, opens the password change from account safety, types the account's
     * phone and asks for the code. Returns the password-change screen.
     */
    private static View askForCode(LoginHandlers.Account account) throws Exception {
        // Puts the app in the account's logged-in state before account safety is opened.
        loggedInAs(account);
        AccountSafeActivity safety = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        clickText(safety.getWindow().getDecorView(), "修改密码");

        View modify = Robolectric.buildActivity(ModifyPWDActivity.class, waitForStarted(ModifyPWDActivity.class))
                .setup().get().getWindow().getDecorView();
        type(modify, "请输入您的手机号", account.telephone);
        clickText(modify, "获取验证码");
        return modify;
    }
}
