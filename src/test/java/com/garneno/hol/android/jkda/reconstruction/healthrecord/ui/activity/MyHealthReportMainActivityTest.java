package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;

/**
 * My health report: an account with readings opens on its analysis (the risk its blood pressure
 * gives); an account without a report is shown the indicators still to add.
 */
@RunWith(StubServerRule.Runner.class)
public class MyHealthReportMainActivityTest {

    static void waitShown(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View v = findText(root, text);
                return v != null && v.isShown();
            }
        });
    }

    @Test
    public void theReportOpensOnItsAnalysis() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", String.valueOf(a.healthAccount),
                "checkTime", "2024-05-01 08:00:00", "dataType", "11", "highPressure", "150", "lowPressure", "95");

        View root = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        waitShown(root, "健康管理师");
        waitShown(root, "高血压");
    }

    @Test
    public void withoutAReportTheIndicatorsToAddShow() throws Exception {
        loggedInAs(account("abc123"));

        View root = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        waitShown(root, "还没有健康报告，请完善以下健康指标");
        waitShown(root, "健康报告评估");
    }
}
