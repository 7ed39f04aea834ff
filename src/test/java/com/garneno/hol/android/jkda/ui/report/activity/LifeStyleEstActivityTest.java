package com.garneno.hol.android.jkda.ui.report.activity;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;
import android.os.Looper;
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
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lifestyle estimate: after the assessment page has posted its answers, the screen shows the score
 * of the survey, the page at its top.
 */
@RunWith(StubServerRule.Runner.class)
public class LifeStyleEstActivityTest {

    @Test
    public void theSurveyScoreIsShown() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        post("/jkda/mobile/question/submitAnswer.json", "healthAccount", me, "sport", "1", "smoke", "3", "drink", "0",
                "sleep", "0", "vegetable", "1", "fruit", "1", "oil", "1", "salt", "1");

        // opened by a finger, the answer in before the page is first drawn
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<LifeStyleEstActivity> opening = Robolectric.buildActivity(LifeStyleEstActivity.class,
                new Intent().putExtra("reportHealthAccount", me)).create().start().postCreate(null).resume();
        final LifeStyleEstActivity screen = opening.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "80".contentEquals(((TextView) screen.findViewById(R.id.tv_score)).getText());
            }
        });
        opening.visible();
        shadowOf(Looper.getMainLooper()).idle();
        // the page shows its top, the score in sight
        assertEquals(0, screen.findViewById(R.id.lifestyle_scrollview).getScrollY());
    }
}
