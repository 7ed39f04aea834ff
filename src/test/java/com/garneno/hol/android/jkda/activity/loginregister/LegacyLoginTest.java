/*
 * Runs the legacy login, registration and account-security screens against the stub server,
 * building each screen from the intent the previous one started. Passwords are typed in clear and
 * checked on the server as MD5, and SMS codes are read back from the server with
 * LoginHandlers.lastSms. New phone numbers come from System.nanoTime, so each is 13 followed by
 * nine digits. The password test polls the password field of the Account object it holds. The
 * phone test compares the account found by the new number with that object.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.view.View;
import android.widget.EditText;

import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.AccountSafe;
import com.garneno.hol.android.jkda.activity.personalcenter.ChangePhone;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivityTest;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.WriteProfileActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;

/**
 * The legacy login and password screens: an account on the server logs in and the main screen
 * opens; a wrong password shows the server's message; a new phone registers with an SMS code and
 * logs in; from the account screen the password and the phone are changed with an SMS code.
 */
@RunWith(StubServerRule.Runner.class)
public class LegacyLoginTest {

    @Test
    public void accountLogsIn() throws Exception {
        LoginHandlers.Account a = account("abc123");
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        View root = screen.getWindow().getDecorView();
        type(root, "手机号", a.telephone);
        // This is the same string passed to account, used here as the correct password.
        type(root, "密码", "abc123");

        clickText(root, "登录");

        waitForStarted(MainActivity.class);
        // healthAccount is stored as the decimal string of the account number, and login_val is
        // expected to read "1".
        assertEquals(String.valueOf(a.healthAccount), Global.sharedPreferencesRead(app(), "healthAccount"));
        assertEquals("1", Global.sharedPreferencesRead(app(), "login_val"));
    }

    @Test
    public void loginKeepsNoPassword() throws Exception {
        LoginHandlers.Account a = account("abc123");
        View root = Robolectric.buildActivity(Login.class).setup().get().getWindow().getDecorView();
        type(root, "手机号", a.telephone);
        type(root, "密码", "abc123");

        clickText(root, "登录");

        waitForStarted(MainActivity.class);
        // Both the lrc file's passw key and the password preference must read empty; because the
        // default is also empty, an absent key passes too.
        assertEquals("", app().getSharedPreferences("lrc", 0).getString("passw", ""));
        assertEquals("", Global.sharedPreferencesRead(app(), "password"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginHandlers.Account a = account("abc123");
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        final View root = screen.getWindow().getDecorView();
        type(root, "手机号", a.telephone);
        // Same phone, wrong password.
        type(root, "密码", "abc999");

        clickText(root, "登录");

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server's failure text must be on a shown view, not merely present in the
                // tree.
                View shown = findText(root, LoginHandlers.MSG_LOGIN_FAILED);
                return shown != null && shown.isShown();
            }
        });
    }

    @Test
    public void newPhoneRegistersWithSmsCodeAndLogsIn() throws Exception {
        // nanoTime/7 mod 10^9 is padded to nine digits, so 123456789 gives 13123456789, an
        // 11-digit number.
        String phone = "13" + String.format("%09d", (System.nanoTime() / 7) % 1000000000L);
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        clickText(screen.getWindow().getDecorView(), "快速注册");

        View root = Robolectric.buildActivity(QuickRegisterActivity.class, waitForStarted(QuickRegisterActivity.class))
                .setup().get().getWindow().getDecorView();
        type(root, "手机号", phone);
        clickText(root, "获取验证码");

        root = Robolectric.buildActivity(WriterCodeActivity.class, waitForStarted(WriterCodeActivity.class))
                .setup().get().getWindow().getDecorView();
        // This is the code the stub server recorded for this phone.
        type(root, "短信验证码", LoginHandlers.lastSms(StubServerRule.server(), phone).code);
        clickText(root, "下一步");

        root = Robolectric.buildActivity(SetPwdActivity.class, waitForStarted(SetPwdActivity.class))
                .setup().get().getWindow().getDecorView();
        type(root, "密码（6~14位字母、数字）", "abc123");
        clickText(root, "完成");

        LoginTabsActivity login = Robolectric.buildActivity(LoginTabsActivity.class, waitForStarted(LoginTabsActivity.class))
                .setup().get();
        // The server holds the MD5 of the chosen password, checked before logging in with it.
        assertEquals(MD5.MD5("abc123"), LoginHandlers.byPhone(StubServerRule.server(), phone).password);
        // Reuses the password-login steps from LoginTabsActivityTest, and the newly registered
        // account then reaches WriteProfileActivity.
        LoginTabsActivityTest.passwordLogin(login, phone, "abc123");
        waitForStarted(WriteProfileActivity.class);
    }

    @Test
    public void passwordIsChangedWithSmsCode() throws Exception {
        final LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        AccountSafe safe = Robolectric.buildActivity(AccountSafe.class).setup().get();
        clickText(safe.getWindow().getDecorView(), "修改密码");

        // 修改密码 leads into the ForgetPwd steps: phone, SMS code, new password.
        ForgetPwd phone = Robolectric.buildActivity(ForgetPwd.class, waitForStarted(ForgetPwd.class)).setup().get();
        View root = phone.getWindow().getDecorView();
        type(root, "请输入您的手机号", a.telephone);
        clickText(root, "获取验证码");

        WriterCode code = Robolectric.buildActivity(WriterCode.class, waitForStarted(WriterCode.class)).setup().get();
        root = code.getWindow().getDecorView();
        type(root, "短信验证码", LoginHandlers.lastSms(StubServerRule.server(), a.telephone).code);
        clickText(root, "下一步");

        ResetPwd reset = Robolectric.buildActivity(ResetPwd.class, waitForStarted(ResetPwd.class)).setup().get();
        root = reset.getWindow().getDecorView();
        type(root, "新密码", "xyz789");
        clickText(root, "确定");

        // The check ignores case because it compares the MD5 hex string against whatever case the
        // stored password uses.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MD5.MD5("xyz789").equalsIgnoreCase(a.password);
            }
        });
    }

    @Test
    public void phoneIsChangedWithSmsCode() throws Exception {
        final LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // Built with the same formula as in the registration test.
        final String newPhone = "13" + String.format("%09d", (System.nanoTime() / 7) % 1000000000L);
        AccountSafe safe = Robolectric.buildActivity(AccountSafe.class).setup().get();
        clickText(safe.getWindow().getDecorView(), "手机号");
        ChangePhone change = Robolectric.buildActivity(ChangePhone.class, waitForStarted(ChangePhone.class)).setup().get();
        clickText(change.getWindow().getDecorView(), "更换");

        // The change goes through QuickRegister, where the new number is entered.
        QuickRegister phone = Robolectric.buildActivity(QuickRegister.class, waitForStarted(QuickRegister.class)).setup().get();
        View root = phone.getWindow().getDecorView();
        type(root, "输入新手机号", newPhone);
        clickText(root, "获取验证码");

        WriterCode code = Robolectric.buildActivity(WriterCode.class, waitForStarted(WriterCode.class)).setup().get();
        root = code.getWindow().getDecorView();
        type(root, "短信验证码", LoginHandlers.lastSms(StubServerRule.server(), newPhone).code);
        clickText(root, "下一步");

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Success is read from the latest toast text.
                return "手机号码修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Looking up the new number must return an Account equal to the original, so the number
        // moved to this account instead of creating a new one.
        assertEquals(a, LoginHandlers.byPhone(StubServerRule.server(), newPhone));
    }
}
