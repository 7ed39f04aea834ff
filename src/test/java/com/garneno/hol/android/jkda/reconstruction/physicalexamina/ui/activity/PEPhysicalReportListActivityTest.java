/*
 * Opens the report list for the logged-in account, waits for its rows, counts them, and follows
 * one row to the PDF screen, which must download and show the report's single page.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Examination reports: both of the user's reports are listed under the user's name, and tapping
 * one opens the PDF screen, which downloads the report and shows its page.
 */
@RunWith(StubServerRule.Runner.class)
public class PEPhysicalReportListActivityTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97004", "13900000014");
    }

    @Test
    public void aReportOpensAsPdf() throws Exception {
        PEPhysicalReportListActivity activity = Robolectric.buildActivity(PEPhysicalReportListActivity.class).setup().get();
        // The pull-to-refresh widget wraps a ListView, and the rows are counted on that inner
        // list.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.physical_report_list)).getRefreshableView();
        final View root = activity.getWindow().getDecorView();
        // One centre's name appearing shows that the reports have loaded.
        StubServerRule.await(() -> findText(root, "慈铭体检洪山分院") != null);
        // The adapter count includes header and footer views, so these are subtracted: a count of
        // 4 with one header and one footer gives 2 reports.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertNotNull(findText(root, "用户97004的体检报告"));

        clickText(root, "美年大健康武昌分院");
        // The PDF screen is built from the Intent the row tap started.
        PEOpenPDFfileActivity pdf = Robolectric.buildActivity(PEOpenPDFfileActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final View page = pdf.getWindow().getDecorView();
        // The page indicator appears only once the file has been fetched and rendered, so it is
        // what the test waits on.
        StubServerRule.await(() -> findText(page, "第1页 / 共1页") != null);
    }
}
