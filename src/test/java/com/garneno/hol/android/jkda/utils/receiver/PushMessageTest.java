/*
 * Imitates the Getui SDK by sending broadcasts with ACTION, where the extra "action" is 10002 with
 * a "clientid", or 10001 with a "payload". The first test checks that the receiver stores the id
 * in shared preferences, and that PushMessageService, started afterwards, binds it to the account
 * in the server's GETUI_CIDS map. The second checks that a payload's content ends up in a toast
 * while SetActivity is open.
 */
package com.garneno.hol.android.jkda.utils.receiver;

import android.content.Intent;
import android.os.Looper;

import com.garneno.hol.android.jkda.activity.personalcenter.SetActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.stubserver.InfraHandlers;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Getui push path: the client id the push broadcast brings is kept and bound to the account on
 * the server by the push service; a pushed notice is shown to the user.
 */
@RunWith(StubServerRule.Runner.class)
public class PushMessageTest {

    /**
     * Both tests send their broadcasts with this action.
     */
    private static final String ACTION = "com.igexin.sdk.action.com.garneno.hol.android.jkda";

    @Test
    public void clientIdIsBoundToTheAccount() throws Exception {
        final LoginHandlers.Account a = account("abc123");
        loggedInAs(a);

        app().sendBroadcast(new Intent(ACTION).putExtra("action", 10002).putExtra("clientid", "cid-42"));
        // Runs the queued main-looper work, so the receiver has handled the broadcast before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cid-42", Global.sharedPreferencesRead(app(), "clientId"));

        // The service is started only after the id is stored; the id must already be in the
        // preferences for the service to bind it.
        Robolectric.buildService(PushMessageService.class, new Intent(app(), PushMessageService.class)).create().startCommand(0, 1);

        // The map is keyed by the health account as text, and it is polled because the binding
        // arrives after the service's request completes.
        final Map<String, String> bound = StubServerRule.server().map(InfraHandlers.GETUI_CIDS);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "cid-42".equals(bound.get(String.valueOf(a.healthAccount)));
            }
        });
    }

    @Test
    public void pushedNoticeIsShown() throws Exception {
        loggedInAs(account("abc123"));
        // Opens SetActivity so that a screen is showing when the notice arrives.
        Robolectric.buildActivity(SetActivity.class).setup();
        String payload = "{\"type\":1,\"content\":\"今晚系统维护\"}";

        // The payload is sent as UTF-8 bytes, not as a String.
        app().sendBroadcast(new Intent(ACTION).putExtra("action", 10001)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast text must equal the payload's content field exactly.
                return "今晚系统维护".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
