/*
 * Claims a task's points on PersonalCenterIntegral and checks that the server's INTEGRAL list and
 * the popup agree on the amount. It then opens the detail tab and waits for a row reading the
 * amount with a plus sign. The second test points ApiConfig's server property at https for the
 * length of the test, checks that both points web activities load their page under that address,
 * and puts the property back in finally.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.PersonalCenterHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points: the daily login points are claimed on the task page, reach the server as many as the popup
 * says, and the claim is listed on the detail page. The member points web page opens, asked
 * for under the server's own scheme, so that an https server gets the session over https.
 */
@RunWith(StubServerRule.Runner.class)
public class PersonalCenterIntegralTest {

    @Test
    public void claimedPointsAreListed() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // The server's list of awarded points, read live; its size before the claim is the base
        // for the +1 check.
        final List<Map<String, Object>> points = StubServerRule.server().list(PersonalCenterHandlers.INTEGRAL);
        final int before = points.size();
        PersonalCenterIntegral screen = Robolectric.buildActivity(PersonalCenterIntegral.class).setup().get();
        final View root = screen.getWindow().getDecorView();

        clickText(root, "领取");

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "已领取" appears once the claim has come back from the server.
                return findText(root, "已领取") != null;
            }
        });
        assertEquals(before + 1, points.size());
        assertEquals(a.healthAccount, ((Number) points.get(0).get("healthAccount")).longValue());
        // the popup names the task and its points, which the server awards
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertNotNull(findText(popup, "签到送积分"));
        final String awarded = ((TextView) popup.findViewById(R.id.pw_num)).getText().toString();
        // The server stores score as the same text the popup's pw_num shows, so the two compare
        // equal as strings.
        assertEquals(awarded, points.get(0).get("score"));

        clickText(root, "积分明细");

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail row is the awarded text with a plus sign, for example "+5" when the
                // popup shows 5, and it must be visible, not just present.
                View row = findText(root, "+" + awarded);
                return row != null && row.isShown();
            }
        });
    }

    @Test
    public void thePointsWebPageOpensUnderTheServersScheme() throws Exception {
        String server = ApiConfig.server();
        System.setProperty(ApiConfig.SERVER_PROPERTY, server.replace("http://", "https://"));
        try {
            // Compared as a prefix, since the loaded address goes on after the "?".
            String page = server.replace("http://", "https://") + "/jkda-h5/mobile/jifen/index.html?";
            WebView web = Robolectric.buildActivity(PersonalCenterJifenHtml5Activity.class).setup().get().findViewById(R.id.webview);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page));
            web = Robolectric.buildActivity(PersonalCenterJifenHtml5.class).setup().get().findViewById(R.id.webview);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page));
        } finally {
            // Restored in finally, so a failed assertion does not leave the https address for
            // later tests.
            System.setProperty(ApiConfig.SERVER_PROPERTY, server);
        }
    }
}
