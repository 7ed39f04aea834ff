/*
 * Drives the search feedback screen through two submissions against the shared test server. The
 * first goes with the telephone field empty and the second with all three fields filled. The
 * content text carries a nanosecond suffix, so the server's feedback list, which outlives single
 * tests, can be searched for this run's entry alone. stored() scans that list under its own lock
 * and also checks the telephone saved with the match. Each test logs in as a fixed account first.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.app.Application;
import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.SearchHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Search feedback: nothing is sent until all three fields are filled; then the server keeps it.
 */
@RunWith(StubServerRule.Runner.class)
public class SearchFeedBackActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, "91003");
    }

    @Test
    public void feedbackIsSentOnlyWhenComplete() throws Exception {
        SearchFeedBackActivity activity = Robolectric.buildActivity(SearchFeedBackActivity.class).setup().get();
        // The System.nanoTime() suffix keeps an entry left by an earlier run from making stored()
        // true before this run's submission arrives.
        final String content = "北京协和医院的地址有误 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.et_search_feed_back_info)).setText(content);
        ((EditText) activity.findViewById(R.id.et_search_feed_back_name)).setText("王先生");
        activity.findViewById(R.id.bt_search_feed_back).performClick();
        // The fixed pause gives an unwanted send time to reach the server, so assertFalse proves
        // that the incomplete form sent nothing.
        Thread.sleep(200);
        assertFalse(stored(content));

        ((EditText) activity.findViewById(R.id.et_search_feed_back_telephone)).setText("13800000000");
        activity.findViewById(R.id.bt_search_feed_back).performClick();
        StubServerRule.await(() -> stored(content));
        StubServerRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean stored(String content) {
        List<Map<String, Object>> all = StubServerRule.server().list(SearchHandlers.FEEDBACKS);
        // Locking the list itself keeps the server side from changing it mid-scan.
        synchronized (all) {
            for (Map<String, Object> f : all) {
                if (content.equals(f.get("content"))) {
                    assertEquals("13800000000", f.get("telephone"));
                    return true;
                }
            }
        }
        return false;
    }
}
