package com.garneno.hol.android.jkda.ui.report.activity;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garneno.hol.android.jkda.R;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lifestyle estimate: after the assessment page has posted its answers, the screen shows the score
 * of the survey, the page at its top, its state tags set apart, each category's title above its content
 * and each diet row's mark under the user's state.
 */
@RunWith(StubServerRule.Runner.class)
public class LifeStyleEstActivityTest {

    @Test
    public void theSurveyScoreIsShown() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        post("/jkda/mobile/question/submitAnswer.json", "healthAccount", me, "sport", "2", "smoke", "0", "drink", "0",
                "sleep", "2", "vegetable", "0", "fruit", "1", "oil", "1", "salt", "1");

        // opened by a finger, the answer in before the page is first drawn
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<LifeStyleEstActivity> opening = Robolectric.buildActivity(LifeStyleEstActivity.class,
                new Intent().putExtra("reportHealthAccount", me)).create().start().postCreate(null).resume();
        final LifeStyleEstActivity screen = opening.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "75".contentEquals(((TextView) screen.findViewById(R.id.tv_score)).getText());
            }
        });
        opening.visible();
        shadowOf(Looper.getMainLooper()).idle();
        // the page shows its top, the score in sight
        assertEquals(0, screen.findViewById(R.id.lifestyle_scrollview).getScrollY());
        // the state tags stand apart: the second's word starts past the end of the first's, on one line
        ViewGroup tags = screen.findViewById(R.id.fl_lifestate);
        TextView first = tags.getChildAt(0).findViewById(R.id.tv_item);
        TextView second = tags.getChildAt(1).findViewById(R.id.tv_item);
        int[] at1 = new int[2], at2 = new int[2];
        first.getLocationInWindow(at1);
        second.getLocationInWindow(at2);
        assertEquals(at1[1], at2[1]);
        assertTrue(at2[0] + second.getTotalPaddingLeft() > at1[0] + first.getWidth() - first.getTotalPaddingRight());
        // 饮食 stands above its rows; the 蔬菜 row shows one mark, under 偏少 (the posted 0)
        View list = screen.findViewById(R.id.lv_lifestates);
        View vegetable = findText(list, "蔬菜"), little = findText(list, "偏少");
        findText(list, "饮食").getLocationInWindow(at1);
        vegetable.getLocationInWindow(at2);
        assertTrue(at1[1] < at2[1]);
        ViewGroup row = (ViewGroup) vegetable.getParent();
        View mark = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            if (v != vegetable && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) {
                assertNull(mark);
                mark = v;
            }
        }
        mark.getLocationInWindow(at1);
        little.getLocationInWindow(at2);
        assertTrue(at1[0] + mark.getWidth() / 2 > at2[0] && at1[0] + mark.getWidth() / 2 < at2[0] + little.getWidth());
    }
}
