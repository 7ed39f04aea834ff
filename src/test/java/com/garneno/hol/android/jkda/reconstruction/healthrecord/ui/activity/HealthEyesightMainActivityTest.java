/*
 * Walks the eyesight flow screen by screen. Each activity is built from the intent the previous
 * one started, which next reads and checks for its target class. testPage goes through an
 * instruction screen to the test screen, and seeIt answers one round by clicking the choice whose
 * text equals the asked character. The result screen's four texts are compared with the app's own
 * string resources. A separate test checks the letter's pixel size under the xhdpi qualifier.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The eyesight self-test: the first eye misses once and then sees (4.6), the second eye sees every
 * round (5.2); the result screen shows both.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthEyesightMainActivityTest {

    /**
     * Reads the next started intent of screen and asserts its target class; if screen started
     * nothing the intent is null and getComponent throws a NullPointerException.
     */
    private static Intent next(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the test page of one eye through its instruction page. */
    private static HealthEyesight3MainActivity testPage(Intent instructions) throws Exception {
        // The instruction screen is built from the given intent, so the same helper serves the
        // first and the second eye.
        HealthEyesight2MainActivity page = Robolectric.buildActivity(HealthEyesight2MainActivity.class, instructions).setup().get();
        clickText(page.getWindow().getDecorView(), "开始测试");
        return Robolectric.buildActivity(HealthEyesight3MainActivity.class, next(page, HealthEyesight3MainActivity.class)).setup().get();
    }

    /** Clicks the choice that shows the character being asked for. */
    private static void seeIt(HealthEyesight3MainActivity page) {
        // Texts are compared through toString, since CharSequence gives no content equality of its
        // own.
        CharSequence wanted = ((TextView) page.findViewById(R.id.tv_guess_num)).getText();
        // Only the three choices tv_1 to tv_3 are searched; if none matches, the AssertionError
        // names the asked character.
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3}) {
            if (wanted.toString().equals(((TextView) page.findViewById(id)).getText().toString())) {
                page.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no choice shows " + wanted);
    }

    /** On a density-2 screen the first letter is 8.5 dp, i.e. 17 px, not 17 sp (34 px). */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theLetterIsShownAtItsSizeOnADenseScreen() throws Exception {
        HealthEyesightMainActivity start = Robolectric.buildActivity(HealthEyesightMainActivity.class).setup().get();
        clickText(start.getWindow().getDecorView(), "开始测试");

        HealthEyesight3MainActivity first = testPage(next(start, HealthEyesight2MainActivity.class));
        // getTextSize reports pixels, so the expected 17 is the density-scaled value, compared
        // within 0.01.
        assertEquals(17f, ((TextView) first.findViewById(R.id.tv_guess_num)).getTextSize(), 0.01f);
    }

    @Test
    public void bothEyesAreTestedAndTheResultShown() throws Exception {
        HealthEyesightMainActivity start = Robolectric.buildActivity(HealthEyesightMainActivity.class).setup().get();
        clickText(start.getWindow().getDecorView(), "开始测试");

        HealthEyesight3MainActivity first = testPage(next(start, HealthEyesight2MainActivity.class));
        // The first eye answers unclear once before seeing, after which its screen starts another
        // instruction page for the second eye, not the result.
        first.findViewById(R.id.tv_look_unclear).performClick();
        seeIt(first);
        Intent secondEye = next(first, HealthEyesight2MainActivity.class);

        HealthEyesight3MainActivity second = testPage(secondEye);
        // Seven correct rounds are what this test gives the second eye before its screen starts
        // the result screen.
        for (int i = 0; i < 7; i++) {
            seeIt(second);
        }
        HealthEyesightResultActivity result = Robolectric.buildActivity(HealthEyesightResultActivity.class,
                next(second, HealthEyesightResultActivity.class)).setup().get();
        // Expected texts come from the result activity's own string resources, so the check
        // follows whatever those resources hold.
        assertEquals(result.getString(R.string.sidianliu), ((TextView) result.findViewById(R.id.tv_left_eye)).getText().toString());
        assertEquals(result.getString(R.string.near_eye), ((TextView) result.findViewById(R.id.tv_left_result)).getText().toString());
        assertEquals(result.getString(R.string.wudianer), ((TextView) result.findViewById(R.id.tv_right_eye)).getText().toString());
        assertEquals(result.getString(R.string.long_eye), ((TextView) result.findViewById(R.id.tv_right_result)).getText().toString());
    }
}
