package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;
import android.widget.ScrollView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertTrue;

/**
 * 我的指标 (Home → 记指标) shows the saved body reading; its 对比 opens 身体指标 below its
 * title bar, whose BMI page lists the reading above its chart and dates, and whose 腰臀比 page
 * shows the ratio.
 */
@RunWith(StubServerRule.Runner.class)
public class MyHealthKPIMainActivityTest {

    @Test
    public void theReadingsShowAndTheComparisonOpens() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // a reading of today, inside the page's last 30 days
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", String.valueOf(a.healthAccount), "checkTime", today + " 08:00:00",
                "dataType", "10", "height", "170", "weight", "75", "waist", "80", "hip", "100");
        final View kpi = openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "记指标", MyHealthKPIMainActivity.class).getWindow().getDecorView();
        waitFor(() -> findText(kpi, today + " 08:00") != null);
        clickText(kpi, "对比");
        final View all = Robolectric.buildActivity(MyHealthKPIAllActivity.class, waitForStarted(MyHealthKPIAllActivity.class))
                .setup().get().getWindow().getDecorView();
        // the BMI page lists the reading (BMI 26.0) and scrolls on to its chart and dates
        waitShown(all, "26.0");
        View page = findText(all, "26.0");
        while (!(page instanceof ScrollView)) {
            page = (View) page.getParent();
        }
        final View bmi = page;
        waitFor(() -> bmi.findViewById(R.id.lv_line).getHeight() > 0 && bmi.findViewById(R.id.rl_startTime).getHeight() > 0);
        // the waist-hip tab shows its ratio (x100)
        clickText(all, "腰臀比");
        waitShown(all, "80");
        // the tab strip lies below the title bar
        int[] bar = new int[2];
        int[] tabs = new int[2];
        all.findViewById(R.id.common_search_topbar).getLocationInWindow(bar);
        all.findViewById(R.id.kpi_record_tabs).getLocationInWindow(tabs);
        assertTrue(tabs[1] >= bar[1] + all.findViewById(R.id.common_search_topbar).getHeight());
    }
}
