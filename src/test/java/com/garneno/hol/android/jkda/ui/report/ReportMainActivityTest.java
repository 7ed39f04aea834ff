package com.garneno.hol.android.jkda.ui.report;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.ui.report.activity.AddBaseInfoActivity;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My health report: with readings on the server the report opens on its base-info page, which
 * shows the height and weight of the report and keeps the report id for its other pages; its pages
 * are named, and 补充信息 opens the form for what the report lacks.
 */
@RunWith(StubServerRule.Runner.class)
public class ReportMainActivityTest {

    @Test
    public void theReportShowsItsBaseInfo() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-01 08:00:00",
                "dataType", "10", "height", "172", "weight", "65");

        final ReportMainActivity screen = Robolectric.buildActivity(ReportMainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView height = (TextView) screen.findViewById(R.id.tv_report_height);
                return height != null && "172".contentEquals(height.getText());
            }
        });
        assertEquals("65", ((TextView) screen.findViewById(R.id.tv_report_weight)).getText().toString());
        assertTrue(JztApplication.getInstance().getUserInfo().getSrId().length() > 0);
        // its pages are named, and with the name still missing, 补充信息 opens the form
        View root = screen.getWindow().getDecorView();
        for (String page : new String[]{"基本信息", "健康分析", "建议用药", "饮食方案", "运动方案"}) {
            assertTrue(page, findText(root, page).isShown());
        }
        clickText(root, "补充信息");
        assertEquals(AddBaseInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReportMessageWithoutAMemberOpensMyOwnReport() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", String.valueOf(a.healthAccount),
                "checkTime", "2024-05-01 08:00:00", "dataType", "10", "height", "168", "weight", "60");

        // as MessageManagerActivity opens it for a 报告解析 message that names no member
        Intent intent = new Intent().putExtra("type", 17).putExtra("reportHealthAccount", "");
        final ReportMainActivity screen = Robolectric.buildActivity(ReportMainActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView height = (TextView) screen.findViewById(R.id.tv_report_height);
                return height != null && "168".contentEquals(height.getText());
            }
        });
        assertTrue(findText(screen.getWindow().getDecorView(), "基本信息").isShown());
    }
}
