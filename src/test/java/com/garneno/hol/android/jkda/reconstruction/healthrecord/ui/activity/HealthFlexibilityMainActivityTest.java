/*
 * Feeds hand-built MotionEvents straight to HealthFlexibility2MainActivity.onTouchEvent and lets
 * real time pass with Thread.sleep between the second finger going down and lifting. After the
 * lift the screen finishes. Its intent to HealthTestResultActivity carries TEST_TYPE 2 and a
 * HEALTH_RESULT list: the seconds, then a text built from two string resources around them. The
 * second test pauses and resumes the controller in the middle of a hold and checks that the time
 * before the pause is not counted.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flexibility self-test: two fingers held on the screen are timed until one lifts; the result
 * screen gets the seconds and their band.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthFlexibilityMainActivityTest {

    /**
     * Builds an event with the given number of pointers, ids 0 to n-1, 300 px apart on one row;
     * two fingers sit at (100,200) and (400,200). This obtain overload takes per-pointer
     * properties and coordinates, and the pointer count must match the array lengths.
     */
    private static MotionEvent touch(int action, int fingers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 300 * i;
            coords[i].y = 200;
        }
        return MotionEvent.obtain(0, 0, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersAreTimedUntilOneLifts() throws Exception {
        HealthFlexibilityMainActivity start = Robolectric.buildActivity(HealthFlexibilityMainActivity.class).setup().get();
        clickText(start.getWindow().getDecorView(), "开始测试");
        Intent open = shadowOf(start).getNextStartedActivity();
        final HealthFlexibility2MainActivity screen = Robolectric.buildActivity(HealthFlexibility2MainActivity.class, open).setup().get();
        assertNotNull(findText(screen.getWindow().getDecorView(), "请用两根手指同时按住屏幕，坚持到一根手指离开为止"));

        // Pointer index 1 placed in the action's index bits, so ACTION_POINTER_DOWN | second
        // reports the finger at index 1 going down and ACTION_POINTER_UP | second reports it
        // lifting.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        screen.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        screen.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 2));
        // A real sleep, as the hold is timed by the clock rather than by events; 1500 ms may read
        // as 1 or 2 whole seconds, hence the range check below.
        Thread.sleep(1500);
        screen.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 2));
        // The lift ends the test, and the screen's finishing is polled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });

        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(HealthTestResultActivity.class.getName(), result.getComponent().getClassName());
        // Default 0 is returned if the extra is missing, so a missing TEST_TYPE fails here.
        assertEquals(2, result.getIntExtra("TEST_TYPE", 0));
        ArrayList<String> values = result.getStringArrayListExtra("HEALTH_RESULT");
        int seconds = Integer.parseInt(values.get(0));
        assertTrue(seconds >= 1 && seconds <= 2);
        // The band text is flexibility + seconds + flexibility_bad; a 1 to 2 second hold is
        // expected to fall in the flexibility_bad band.
        assertEquals(screen.getString(R.string.flexibility) + seconds + screen.getString(R.string.flexibility_bad), values.get(1));
    }

    @Test
    public void aHoldCutShortByAPauseIsNotTimedOnAfterTheScreenComesBack() throws Exception {
        HealthFlexibilityMainActivity start = Robolectric.buildActivity(HealthFlexibilityMainActivity.class).setup().get();
        clickText(start.getWindow().getDecorView(), "开始测试");
        ActivityController<HealthFlexibility2MainActivity> controller =
                Robolectric.buildActivity(HealthFlexibility2MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        final HealthFlexibility2MainActivity screen = controller.get();

        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        screen.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        screen.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 2));
        // The screen is paused while both fingers are down, and 1500 ms pass while paused.
        controller.pause();
        Thread.sleep(1500);
        controller.resume();
        // the test is taken again from the start: only this hold's second is counted
        screen.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        screen.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 2));
        Thread.sleep(1500);
        screen.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 2));
        waitFor(screen::isFinishing);
        // If the hold before the pause had kept running, the reading would be 3 or more instead of
        // 1.
        assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("HEALTH_RESULT").get(0));
    }
}
