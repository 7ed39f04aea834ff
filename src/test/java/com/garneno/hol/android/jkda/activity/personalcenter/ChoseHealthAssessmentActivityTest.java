/*
 * Checks the health-assessment entry on HealthTestMainActivity. With the server's surveys as they
 * start, rl_shcs opens the H5 assessment directly. After a second survey is added, the same entry
 * opens the chooser, and the chooser hands the picked survey's id on to the H5 screen. The second
 * test checks that the back key during a running assessment asks for confirmation instead of
 * closing. surveys is the server's live list, so adding second changes what the server returns,
 * and removeSecond takes it out again after each test.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthTestMainActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.ReportHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With more than one health assessment on the server, the chooser lists them and opens the one
 * picked.
 */
@RunWith(StubServerRule.Runner.class)
public class ChoseHealthAssessmentActivityTest {

    /**
     * The server's own list, held by reference; changes show up in the next survey request.
     */
    private final List<Map<String, Object>> surveys = StubServerRule.server().list(ReportHandlers.SURVEYS);
    /**
     * Its id "2" is the value the chooser must pass on as questionID.
     */
    private final Map<String, Object> second = StubServer.obj("id", "2", "surveyName", "睡眠质量评估",
            "surveyComment", "入睡、睡眠时长和夜醒", "imageUrl", "", "isPublish", "1", "listNumber", "5", "submitTime", "");

    @After
    public void removeSecond() {
        // Removes the same map object, so later tests see the list as it was, whether or not the
        // test added it.
        surveys.remove(second);
    }

    @Test
    public void choosesAnAssessment() throws Exception {
        loggedInAs(account("abc123"));
        HealthTestMainActivity tests = Robolectric.buildActivity(HealthTestMainActivity.class).setup().get();
        // The first click, made before second is added, goes straight to the H5 screen.
        tests.findViewById(R.id.rl_shcs).performClick();
        waitForStarted(com.garneno.hol.android.jkda.activity.personalcenter.HealthAssessmentH5Activity.class);
        // Added only after the first click, so the same button now has two surveys to offer.
        surveys.add(second);

        tests.findViewById(R.id.rl_shcs).performClick();
        ChoseHealthAssessmentActivity chooser = Robolectric.buildActivity(ChoseHealthAssessmentActivity.class,
                waitForStarted(ChoseHealthAssessmentActivity.class)).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.lv_assessnt);
        // Two rows: the server's original survey and second.
        assertEquals(2, list.getAdapter().getCount());
        tap(findText(chooser.getWindow().getDecorView(), "睡眠质量评估"));

        // Picking the row must pass that survey's id, here "2", as the questionID extra.
        assertEquals("2", waitForStarted(HealthAssessmentH5Activity.class).getStringExtra("questionID"));
    }

    @Test
    public void backDuringAnAssessmentAsksBeforeLeaving() throws Exception {
        loggedInAs(account("abc123"));
        Robolectric.buildActivity(HealthTestMainActivity.class).setup().get().findViewById(R.id.rl_shcs).performClick();
        HealthAssessmentH5Activity h5 = Robolectric.buildActivity(HealthAssessmentH5Activity.class,
                waitForStarted(HealthAssessmentH5Activity.class)).setup().get();
        WebView page = (WebView) h5.findViewById(R.id.HealthInfo_jkpg);
        // the page shows its questions: the assessment is under way
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://h5/question/views/index.html?isShowList=1");

        // Sends a down event and then an up event, as a real press of the back key does.
        h5.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        h5.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // Searches every shown dialog for one still open with the exit question. The text includes
        // leading full-width spaces and must match exactly.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && findText(d.getWindow().getDecorView(), "　　是否退出健康评测?") != null));
        // The screen stays open while the question waits for an answer.
        assertFalse(h5.isFinishing());
    }
}
