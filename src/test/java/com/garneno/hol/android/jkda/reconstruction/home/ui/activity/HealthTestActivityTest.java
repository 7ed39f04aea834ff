/*
 * Checks the self-test list screen against the stub server. Each test builds the activity, waits
 * until a test's name appears, taps that name and then checks which screen was started. The
 * life-habit test logs an account in first, and it waits for the assessment to start rather than
 * reading the next intent straight away.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.activity.personalcenter.HealthAssessmentH5Activity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthEyesightMainActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The self-test list (home tab, "更多测试"): the server's tests are listed by name, a native test
 * opens its own screen and the life-habit test opens the health assessment.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthTestActivityTest {

    /**
     * Waits on the window's root view until the server-filled list shows the given name, then
     * returns that root so the caller can tap in it.
     */
    private static View opened(HealthTestActivity activity, String test) throws Exception {
        final View screen = activity.getWindow().getDecorView();
        StubServerRule.await(() -> findText(screen, test) != null);
        return screen;
    }

    @Test
    public void theTestsAreListedAndTheEyesightTestOpens() throws Exception {
        HealthTestActivity activity = Robolectric.buildActivity(HealthTestActivity.class).setup().get();

        clickText(opened(activity, "视力测试"), "视力测试");

        // The tap only records the start request under Robolectric, so the test reads the next
        // started intent and compares its target class.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthEyesightMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theLifeHabitTestOpensTheAssessment() throws Exception {
        // Logs in before the screen is built, so the login state is already in place when the tap
        // is handled.
        loggedInAs(account("abc123"));
        HealthTestActivity activity = Robolectric.buildActivity(HealthTestActivity.class).setup().get();

        clickText(opened(activity, "生活习惯评测"), "生活习惯评测");

        // Waits for the start instead of reading the next intent at once, so a start that comes
        // after some intermediate step still counts.
        assertNotNull(waitForStarted(HealthAssessmentH5Activity.class));
    }
}
