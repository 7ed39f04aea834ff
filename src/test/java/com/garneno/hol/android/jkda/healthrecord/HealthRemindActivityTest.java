/*
 * Checks the reminder flow of HealthRemindActivity against the server held by StubServerRule. A
 * blood-pressure reading posted for a fresh account must produce a reminder row marked 未读.
 * Clicking that row opens a dialog, and 忽略 in the dialog must change the reminder's operatorState
 * on the server, while msgState must read 1 afterwards.
 */
package com.garneno.hol.android.jkda.healthrecord;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.stubserver.LoginHandlers;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;

/**
 * Health reminders: an out-of-range reading gives an unread reminder; opening it marks it read and
 * its dialog ignores it.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthRemindActivityTest {

    @Test
    public void aReminderIsReadAndIgnored() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        // A reading of 150 over 80 with heart rate 70 and dataType 11 is posted before the screen
        // opens, so the first reminder list already holds its reminder.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "11", "highPressure", "150", "lowPressure", "80", "heartRate", "70");

        final HealthRemindActivity screen = Robolectric.buildActivity(HealthRemindActivity.class).setup().get();
        final ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.lv_remindList)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is measured and laid out at 1080 by 1920 on each check, so rows added
                // after loading get child views and the 未读 label can be found.
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1080, 1920);
                return findText(rows, "未读") != null && findText(rows, "未读").getVisibility() == View.VISIBLE;
            }
        });
        // The first data row sits after the headers; with the list laid out from the top, the same
        // index selects its child view.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, rows.getItemIdAtPosition(first));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The dialog is looked up again on each check, since it may not exist yet when the
                // row click returns.
                return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "忽略") != null
                        && findText(d.getWindow().getDecorView(), "忽略").isShown();
            }
        });
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "忽略");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The server is polled until the first reminder's operatorState is "2", after the
                // 忽略 click has been handled.
                JsonObject r = post("/jkda/mobile/jkda/getjktxlb.json", "healthAccount", me).getAsJsonArray("data").get(0).getAsJsonObject();
                return "2".equals(r.get("operatorState").getAsString());
            }
        });
        JsonObject reminder = post("/jkda/mobile/jkda/getjktxlb.json", "healthAccount", me).getAsJsonArray("data").get(0).getAsJsonObject();
        // msgState must also be 1, read again after operatorState has changed.
        assertEquals(1, reminder.get("msgState").getAsInt());
    }
}
