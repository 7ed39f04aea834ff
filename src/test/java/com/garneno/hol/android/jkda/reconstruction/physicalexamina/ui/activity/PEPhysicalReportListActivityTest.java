package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Examination reports: the user's report is listed, and tapping it opens the PDF screen on the
 * report's address, where the server serves a real PDF.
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
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.physical_report_list)).getRefreshableView();
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

        list.performItemClick(null, 0, 0);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PEOpenPDFfileActivity.class.getName(), pdf.getComponent().getClassName());
        String bytes = new String(ShopCalls.bytes(pdf.getStringExtra("url")), StandardCharsets.US_ASCII);
        assertTrue(bytes.startsWith("%PDF-"));
    }
}
