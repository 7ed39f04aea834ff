/*
 * Saves two readings for a fresh account through insertIndexData and opens the uploaded case page
 * through MedicalCaseTabsActivityTest.openUploadedPrescription. It then finds the link whose text
 * is 收缩压 in that page's html and hands it to the WebView's client as a tap would. The client must
 * start SingleIndicatorComparisonsActivity, which the test builds from that intent. After the
 * title shows the item, the chart must be visible and the list adapter must map its current id to
 * 收缩压 and comparison id "2".
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.HealthDetailsHtml5Activity;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivityTest;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.page;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Single-indicator comparison: an item's link on the page of a case opened from the case list
 * opens the trend of that item of the member, drawn from the readings saved on the server.
 */
@RunWith(StubServerRule.Runner.class)
public class SingleIndicatorComparisonsActivityTest {

    @Test
    public void anItemLinkOpensItsTrend() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // Two readings a month apart, with different values, give the trend more than one point.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "11", "highPressure", "147", "lowPressure", "93", "heartRate", "71");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-06-02 08:00:00",
                "dataType", "11", "highPressure", "128", "lowPressure", "80", "heartRate", "70");
        HealthDetailsHtml5Activity page = MedicalCaseTabsActivityTest.openUploadedPrescription(me);
        WebView web = (WebView) page.findViewById(R.id.h5_webview);
        // the case page links its indicators; the WebView hands a tapped link to the page's client
        Matcher link = Pattern.compile("href=\"([^\"]+)\">收缩压<").matcher(page(shadowOf(web).getLastLoadedUrl()));
        assertTrue(link.find());
        // Calling the client directly plays the user's tap on that link; the client, not the test,
        // decides which screen to start.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        // The started intent is polled for, because the client may start the screen after a server
        // reply.
        Intent next = waitForStarted(SingleIndicatorComparisonsActivity.class);

        final SingleIndicatorComparisonsActivity screen = Robolectric.buildActivity(SingleIndicatorComparisonsActivity.class, next).setup().get();
        final TextView name = (TextView) screen.findViewById(R.id.tv_project_name);
        // The title is filled in after the screen's own server call and is prefixed with "|".
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "|收缩压".equals(name.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lineChartView).getVisibility());
        ListView items = (ListView) screen.findViewById(R.id.lv_single_comparisons);
        SingleIndicatorComparisonsAdapter adapter = (SingleIndicatorComparisonsAdapter) items.getAdapter();
        // getId() picks the adapter's current item; its type name and comparison id are looked up
        // by that id.
        assertEquals("收缩压", adapter.getTypeValue(adapter.getId()));
        assertEquals("2", adapter.getComparid(adapter.getId()));
    }
}
