package com.garneno.hol.android.jkda.comparison;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.HealthDetailsHtml5Activity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Single-indicator comparison: an item's link on the case's H5 page opens the trend of that item
 * of the member, drawn from the readings saved on the server.
 */
@RunWith(StubServerRule.Runner.class)
public class SingleIndicatorComparisonsActivityTest {

    @Test
    public void anItemLinkOpensItsTrend() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "11", "highPressure", "147", "lowPressure", "93", "heartRate", "71");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-06-02 08:00:00",
                "dataType", "11", "highPressure", "128", "lowPressure", "80", "heartRate", "70");
        // the case list keeps the member whose cases are shown
        GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(app(), "memberHealthAccount", me);

        HealthDetailsHtml5Activity page = Robolectric.buildActivity(HealthDetailsHtml5Activity.class,
                new Intent().putExtra("url", "about:blank").putExtra("billType", 3)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.h5_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://report.htm/?srId=7&comparid=2&projectName=%E6%94%B6%E7%BC%A9%E5%8E%8B");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SingleIndicatorComparisonsActivity.class.getName(), next.getComponent().getClassName());

        final SingleIndicatorComparisonsActivity screen = Robolectric.buildActivity(SingleIndicatorComparisonsActivity.class, next).setup().get();
        final TextView name = (TextView) screen.findViewById(R.id.tv_project_name);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "|收缩压".equals(name.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lineChartView).getVisibility());
        ListView items = (ListView) screen.findViewById(R.id.lv_single_comparisons);
        SingleIndicatorComparisonsAdapter adapter = (SingleIndicatorComparisonsAdapter) items.getAdapter();
        assertEquals("收缩压", adapter.getTypeValue(adapter.getId()));
        assertEquals("2", adapter.getComparid(adapter.getId()));
    }
}
