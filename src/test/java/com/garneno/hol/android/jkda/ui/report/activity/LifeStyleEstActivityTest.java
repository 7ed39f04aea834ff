package com.garneno.hol.android.jkda.ui.report.activity;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;

/**
 * Lifestyle estimate: after the assessment page has posted its answers, the screen shows the score
 * of the survey.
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

        final LifeStyleEstActivity screen = Robolectric.buildActivity(LifeStyleEstActivity.class,
                new Intent().putExtra("reportHealthAccount", me)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "80".contentEquals(((TextView) screen.findViewById(R.id.tv_score)).getText());
            }
        });
    }
}
