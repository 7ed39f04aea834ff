package com.garneno.hol.android.jkda.activity.loginregister;

import android.view.View;
import android.widget.EditText;

import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findHint;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;

/**
 * The legacy login screen: an account on the server logs in and the main screen opens; a wrong
 * password shows the server's message.
 */
@RunWith(StubServerRule.Runner.class)
public class LegacyLoginTest {

    @Test
    public void accountLogsIn() throws Exception {
        LoginHandlers.Account a = account("abc123");
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        View root = screen.getWindow().getDecorView();
        findHint(root, "手机号").setText(a.telephone);
        findHint(root, "密码").setText("abc123");

        clickText(root, "登录");

        waitForStarted(MainActivity.class);
        assertEquals(String.valueOf(a.healthAccount), Global.sharedPreferencesRead(app(), "healthAccount"));
        assertEquals("1", Global.sharedPreferencesRead(app(), "login_val"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginHandlers.Account a = account("abc123");
        Login screen = Robolectric.buildActivity(Login.class).setup().get();
        final View root = screen.getWindow().getDecorView();
        findHint(root, "手机号").setText(a.telephone);
        findHint(root, "密码").setText("abc999");

        clickText(root, "登录");

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View shown = findText(root, LoginHandlers.MSG_LOGIN_FAILED);
                return shown != null && shown.isShown();
            }
        });
    }
}
