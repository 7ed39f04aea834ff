/*
 * Drives CommonH5Activity against the stub server. One test loads an app page, calls the bridge
 * methods openActivity and closePage directly on the activity, and checks the started intent and
 * that the screen finishes. The other test checks that the jztCommonH5 interface is registered
 * only for a page under the stub server's base URL. It also checks that a link to another host is
 * handed to a browser intent.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;

import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The generic H5 page: the page's jztCommonH5 bridge opens the screen it names with its parameters
 * and closes the page; outside pages get no bridge.
 */
@RunWith(StubServerRule.Runner.class)
public class CommonH5ActivityTest {

    @Test
    public void theBridgeOpensTheNamedScreenAndClosesThePage() throws Exception {
        // The page is addressed by loopback IP and port here, while the second test builds its own
        // page URL from baseUrl().
        String page = "http://127.0.0.1:" + StubServerRule.server().port() + "/anchor/static/html/share/views/memberState.html";
        final CommonH5Activity screen = Robolectric.buildActivity(CommonH5Activity.class,
                new Intent().putExtra("url", page).putExtra("nextTitle", "会员说明")).setup().get();
        assertEquals(page, shadowOf(screen.uiwebview).getLastLoadedUrl());

        // aClassName names the target class and aParameters holds the extras as a JSON string
        // inside the JSON, hence the doubled escaping; healthAccount 4711 must arrive as a string
        // extra; needLogin is false and no account is logged in here.
        screen.openActivity("{\"activityObject\":{\"aClassName\":\"" + WriteXyIndexDataActivity.class.getName()
                + "\",\"aParameters\":\"{\\\"healthAccount\\\":\\\"4711\\\"}\"},\"needLogin\":false}");
        // The bridge's start is awaited rather than read at once with getNextStartedActivity.
        Intent opened = waitForStartedActivity();
        assertEquals(WriteXyIndexDataActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4711", opened.getStringExtra("healthAccount"));

        screen.closePage();
        // Finishing after closePage is polled rather than asserted at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    @Test
    public void outsidePagesGetNoBridge() throws Exception {
        String page = StubServerRule.server().baseUrl() + "/anchor/static/html/share/views/memberState.html";
        CommonH5Activity own = Robolectric.buildActivity(CommonH5Activity.class, new Intent().putExtra("url", page)).setup().get();
        // A page under the stub server's baseUrl gets the bridge registered.
        assertNotNull(shadowOf(own.uiwebview).getJavascriptInterface("jztCommonH5"));

        // a link of the app's page to an outside page opens in the browser
        String outside = "http://example.org/news.html";
        // The WebViewClient is called directly with the outside link; the intent it starts must
        // carry that URL as its data.
        shadowOf(own.uiwebview).getWebViewClient().shouldOverrideUrlLoading(own.uiwebview, outside);
        assertEquals(outside, waitForStartedActivity().getDataString());

        // an outside address (a scanned code) opens without the bridge
        CommonH5Activity scanned = Robolectric.buildActivity(CommonH5Activity.class, new Intent().putExtra("url", outside)).setup().get();
        assertEquals(outside, shadowOf(scanned.uiwebview).getLastLoadedUrl());
        // A page loaded from an outside address has no interface of that name.
        assertNull(shadowOf(scanned.uiwebview).getJavascriptInterface("jztCommonH5"));
    }
}
