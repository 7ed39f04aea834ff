package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertTrue;

/**
 * 我的指标 (Home → 记指标) shows the saved height and weight; its 对比 opens 身体指标
 * below its title bar, with its pages and chart shown.
 */
@RunWith(StubServerRule.Runner.class)
public class MyHealthKPIMainActivityTest {

    @Test
    public void theReadingsShowAndTheComparisonOpens() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", String.valueOf(a.healthAccount), "checkTime", "2024-05-02 08:00:00",
                "dataType", "10", "height", "170", "weight", "75");
        final View kpi = openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "记指标", MyHealthKPIMainActivity.class).getWindow().getDecorView();
        waitFor(() -> findText(kpi, "2024-05-02 08:00") != null);
        clickText(kpi, "对比");
        final View all = Robolectric.buildActivity(MyHealthKPIAllActivity.class, waitForStarted(MyHealthKPIAllActivity.class))
                .setup().get().getWindow().getDecorView();
        waitFor(() -> all.findViewById(R.id.lv_line) != null && all.findViewById(R.id.lv_line).getHeight() > 0);
        // the tab strip lies below the title bar
        int[] bar = new int[2];
        int[] tabs = new int[2];
        all.findViewById(R.id.common_search_topbar).getLocationInWindow(bar);
        all.findViewById(R.id.kpi_record_tabs).getLocationInWindow(tabs);
        assertTrue(tabs[1] >= bar[1] + all.findViewById(R.id.common_search_topbar).getHeight());
    }
}
