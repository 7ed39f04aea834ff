/*
 * Exercises the login screen against the stub server: password login on tab 0, SMS quick login on
 * tab 1, what is persisted after a login, the return to a screen that asked for the login, and
 * refusals shown in the screen's own toast view. Each test creates a stub account with
 * account(...), opens LoginTabsActivity through Robolectric, fills fields by their hint or label
 * with type and clickText, then waits for the next started intent or for the toast text. page and
 * passwordLogin are static so the other user-flow tests reuse them to reach the login pages.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.PersonalInfoActivity;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.ActionType;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.Interceptor;
import com.garneno.hol.android.jkda.reconstruction.base.interceptor.JumpInvoker;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.SearchHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen: password login, SMS quick login, going back to what asked for the login, and
 * the refusals (wrong password, wrong or expired code).
 */
@RunWith(StubServerRule.Runner.class)
public class LoginTabsActivityTest {

    /**
     * Builds the activity and runs it through setup (create, start, resume, visible), so its views
     * and tab fragments exist before the test touches them.
     */
    private LoginTabsActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginTabsActivity.class, intent).setup().get();
    }

    /**
     * A plain intent with no extras; a test that needs a caller to return to builds its own intent
     * and uses the other overload.
     */
    private LoginTabsActivity open() {
        return open(new Intent(app(), LoginTabsActivity.class));
    }

    /**
     * Polls until the login screen's own toast text view, not a system Toast, shows exactly the
     * given text; contentEquals compares the CharSequence from getText without converting it.
     */
    private static void waitForToast(final LoginTabsActivity login, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.contentEquals(((TextView) login.findViewById(R.id.login_toast_txtv)).getText());
            }
        });
    }

    /** Taps the login screen's tab (0 password, 1 SMS code) and returns the page it shows. */
    static View page(LoginTabsActivity login, int tab) throws Exception {
        // Tabs are clicked by their visible label, taken from the login_tabs string array, so
        // index 0 and 1 follow that array's order.
        clickText(login.findViewById(R.id.login_tabs), app().getResources().getStringArray(R.array.login_tabs)[tab]);
        // Idling the main looper runs the fragment transaction the tab click queued, so the chosen
        // page is attached and visible before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        // The shown page is the fragment whose user-visible hint is set and whose view exists;
        // other tab fragments in the manager fail one of the two checks.
        for (Fragment page : login.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        // Reached when no attached fragment is both visible and has a view.
        throw new AssertionError("no login page shown");
    }

    /**
     * Fills the password page and submits without waiting for any result, so callers wait for the
     * started intent or the toast themselves.
     */
    public static void passwordLogin(LoginTabsActivity login, String phone, String password) throws Exception {
        View page = page(login, 0);
        type(page, "手机号", phone);
        type(page, "密码", password);
        clickText(page, "登录");
    }

    @Test
    public void passwordLoginOpensTheMainScreenLoggedIn() throws Exception {
        LoginHandlers.Account account = account("abc123");
        LoginTabsActivity login = open();

        passwordLogin(login, account.telephone, "abc123");

        // Only the intent the login started is inspected; the main activity itself is never built
        // in this test.
        Intent main = waitForStarted(MainFragmentActivity.class);
        // one main screen: the login's start reaches the main screen already running below it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app().getPackageManager().getActivityInfo(main.getComponent(), 0).launchMode);
        // login_val set to "1" marks the logged-in state; the wrong-password test checks it is not
        // "1".
        assertEquals("1", GlobalUtil.sharedPreferencesRead(app(), "login_val"));
        IdentityBean identity = PreferenceHelper.load(app(), IdentityBean.class);
        assertEquals(String.valueOf(account.healthAccount), identity.getHealthAccount());
        assertEquals(account.telephone, identity.getTelephone());
        // The stored identity keeps the account number and phone but an empty password.
        assertEquals("", identity.getPassword());
        // The login screen finishes itself once it has started the main screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRemembersThePhoneButNotThePassword() throws Exception {
        LoginHandlers.Account account = account("abc123");
        // The first login screen is discarded; a second one opened afterwards shows only what was
        // remembered.
        passwordLogin(open(), account.telephone, "abc123");
        waitForStarted(MainFragmentActivity.class);

        View page = page(open(), 0);
        assertEquals(account.telephone, ((TextView) page.findViewById(R.id.user_phone_num)).getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.user_pwd_txt)).getText().toString());
        // The lrc preferences file is checked under key passw as well, so the password is absent
        // from both the field and that store.
        assertEquals("", app().getSharedPreferences("lrc", 0).getString("passw", ""));
    }

    @Test
    public void afterLoginTheMeTabAndTheProfileShowTheUser() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account account = account("abc123");
        // Seeds one disease collection for this user straight into the stub's collections list, so
        // the Me tab's count should read 1; the id comes from the stub's own counter.
        server.<Map<String, Object>>list(SearchHandlers.COLLECTIONS).add(StubServer.obj(
                "id", (int) server.nextId(), "healthAccount", String.valueOf(account.healthAccount),
                "type", SearchHandlers.C_DISEASE, "itemId", 401, "time", System.currentTimeMillis()));
        passwordLogin(open(), account.telephone, "abc123");

        // Built from the intent the login started, so the main screen opens as the login launched
        // it.
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class,
                waitForStarted(MainFragmentActivity.class)).setup().get();
        View screen = main.getWindow().getDecorView();
        clickText(screen, "我的");
        // The count view may not exist until the Me tab's content is created, hence the null check
        // before its text is read.
        waitFor(() -> main.findViewById(R.id.tv_my_collect_num) != null
                && "1".contentEquals(((TextView) main.findViewById(R.id.tv_my_collect_num)).getText()));
        // Waits for the user's name before clicking it; the click is then expected to start the
        // profile screen.
        waitShown(screen, "张三");
        clickText(screen, "张三");

        View profile = Robolectric.buildActivity(PersonalInfoActivity.class, waitForStarted(PersonalInfoActivity.class))
                .setup().get().getWindow().getDecorView();
        waitShown(profile, "张三");
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginHandlers.Account account = account("abc123");
        LoginTabsActivity login = open();

        // Right phone, wrong password.
        passwordLogin(login, account.telephone, "wrong999");

        // The expected text is the stub's own constant, so the toast view must show the message
        // the server returned.
        waitForToast(login, LoginHandlers.MSG_LOGIN_FAILED);
        assertTrue(!"1".equals(GlobalUtil.sharedPreferencesRead(app(), "login_val")));
        // No activity may have been started: a refused login stays on the login screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void afterLoginTheScreenThatAskedForItOpens() throws Exception {
        LoginHandlers.Account account = account("abc123");
        Bundle data = new Bundle();
        data.putString("from", "test");
        // The invoker carries the action and bundle of the screen that asked for the login; after
        // login the screen must start an intent with that action and the bundle's extras.
        Intent intent = new Intent(app(), LoginTabsActivity.class)
                .putExtra(Interceptor.INVOKER, new JumpInvoker(ActionType.MESSAGE_MAIN_ACTION.getValue(), data));
        LoginTabsActivity login = open(intent);

        passwordLogin(login, account.telephone, "abc123");

        // The next started activity is taken whatever its class, because the target is identified
        // only by its action and extra.
        Intent resumed = waitForStartedActivity();
        assertEquals(ActionType.MESSAGE_MAIN_ACTION.getValue(), resumed.getAction());
        assertEquals("test", resumed.getStringExtra("from"));
    }

    /**
     * Opens the SMS tab, requests a code and answers the picture-code dialog; returns the SMS page
     * with its code field still empty.
     */
    private View askSmsCode(LoginTabsActivity login, String phone) throws Exception {
        View page = page(login, 1);
        type(page, "手机号", phone);
        clickText(page, "获取验证码");
        CodeDialogs.typePictureCode(phone);
        return page;
    }

    @Test
    public void smsQuickLoginOpensTheMainScreen() throws Exception {
        LoginHandlers.Account account = account("abc123");
        LoginTabsActivity login = open();

        View page = askSmsCode(login, account.telephone);
        type(page, "短信验证码", CodeDialogs.smsCode(account.telephone));
        clickText(page, "登录");

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        // SMS login stores the same identity as password login.
        assertEquals(String.valueOf(account.healthAccount), PreferenceHelper.load(app(), IdentityBean.class).getHealthAccount());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginHandlers.Account account = account("abc123");
        LoginTabsActivity login = open();

        View page = askSmsCode(login, account.telephone);
        String sent = CodeDialogs.smsCode(account.telephone);
        // Picks a six-digit code that surely differs from the one sent: "000000", unless that was
        // sent, in which case "111111".
        type(page, "短信验证码", sent.equals("000000") ? "111111" : "000000");
        clickText(page, "登录");

        waitForToast(login, LoginHandlers.MSG_CODE_WRONG);
    }

    @Test
    public void expiredSmsCodeIsRefused() throws Exception {
        LoginHandlers.Account account = account("abc123");
        LoginTabsActivity login = open();

        View page = askSmsCode(login, account.telephone);
        String sent = CodeDialogs.smsCode(account.telephone);
        // Expiring the stub's codes after reading the code but before submitting makes an
        // otherwise correct code fail as expired rather than wrong.
        LoginHandlers.expireCodes(StubServerRule.server(), account.telephone);
        type(page, "短信验证码", sent);
        clickText(page, "登录");

        waitForToast(login, LoginHandlers.MSG_CODE_EXPIRED);
    }
}
