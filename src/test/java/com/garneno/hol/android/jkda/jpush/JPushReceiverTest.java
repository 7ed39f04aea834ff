/*
 * Sends the app a notification-opened broadcast whose extras hold a JSON payload, then checks
 * which screen the app's receiver starts. Each test first sets the login state: logged in with a
 * matching message stored on the stub server, logged in with a different secondStatus, or logged
 * out. waitForStarted hands back the intent the receiver started. The first test replays that
 * intent into a real MessageListActivity and polls until the stored message shows.
 */
package com.garneno.hol.android.jkda.jpush;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Context;
import android.content.Intent;

import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageListActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;

import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.PersonalCenterHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A tapped push notification opens the screen it points at (the app's receiver gets it as JPush
 * delivers it); without a login it opens the login screen.
 */
@RunWith(StubServerRule.Runner.class)
public class JPushReceiverTest {

    /**
     * The intent is limited to the app's own package, and the JSON string rides in EXTRA_EXTRA,
     * where the receiver reads primaryStatus and secondStatus.
     */
    private static Intent tapped(String extras) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    @Test
    public void systemMessagePushOpensTheSystemMessages() throws Exception {
        LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        // The 4 and 3 are the same primaryStatus and secondStatus as the pushed payload below, so
        // the list opened for that pair can contain this message for the logged-in account.
        PersonalCenterHandlers.addMessage(StubServerRule.server(), account.healthAccount, 4, 3, "系统升级通知", null);

        app().sendBroadcast(tapped("{\"primaryStatus\":\"4\",\"secondStatus\":\"3\"}"));

        // The broadcast only records the start, so the intent is built into an activity here to
        // check what the screen actually loads.
        Intent opened = waitForStarted(MessageListActivity.class);
        assertEquals("系统", opened.getStringExtra("title"));
        final MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, opened).setup().get();
        // The list loads from the stub server asynchronously, so the check polls the view tree
        // until the stored title appears.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(list.getWindow().getDecorView(), "系统升级通知") != null;
            }
        });
    }

    @Test
    public void pushWithOtherSecondStatusOpensTheHomeTab() throws Exception {
        loggedInAs(account("abc123"));

        // secondStatus 9 takes the other branch: the receiver opens the main screen instead of the
        // message list.
        app().sendBroadcast(tapped("{\"primaryStatus\":\"4\",\"secondStatus\":\"9\"}"));

        Intent opened = waitForStarted(MainFragmentActivity.class);
        // Defaulting to -1 makes a missing extra fail rather than pass by chance as index 0.
        assertEquals(ConstantValues.HOME_FRAGMENT_INDEX, opened.getIntExtra("index", -1));
    }

    @Test
    public void pushWithoutLoginOpensLogin() throws Exception {
        // An empty login_val in the jzt_global preferences counts as logged out. commit writes
        // synchronously, so the value is in place before the broadcast is handled.
        app().getSharedPreferences("jzt_global", Context.MODE_PRIVATE).edit().putString("login_val", "").commit();

        app().sendBroadcast(tapped("{\"primaryStatus\":\"4\",\"secondStatus\":\"3\"}"));

        assertNotNull(waitForStarted(LoginTabsActivity.class));
    }
}
