/*
 * Robolectric tests for the blood-pressure and glucose entry screens. They set values by sending
 * synthetic touch drags to the screens' rulers, save with 保存, then read back what the server
 * stored through getTargetComparison. drag turns a tick count into one DOWN, a first MOVE past the
 * touch slop, one MOVE per tick, an optional still MOVE and an UP. saveAndWait idles the main
 * looper, taps save and polls until the screen finishes. Each test logs an account in before
 * building the screen, and its healthAccount is passed as the intent extra.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.stubserver.LoginHandlers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Readings entered by hand on the rulers are saved: blood pressure in whole mmHg, glucose in
 * tenths of mmol/L; the glucose slots show whole on a 320 dp wide screen.
 */
@RunWith(StubServerRule.Runner.class)
public class WriteXyIndexDataActivityTest {

    /** Drags the ruler by the given number of ticks (15 px each; more ticks to the left), a tick a move, then holds still and lifts. */
    static void drag(View ruler, int ticks) {
        drag(ruler, ticks, true);
    }

    /** As drag; without holdStill the finger lifts where the last move left it, with no still move before. */
    static void drag(View ruler, int ticks, boolean holdStill) {
        // The first move jumps past the touch slop so the whole gesture counts as a drag before
        // any tick is counted.
        int slop = ViewConfiguration.get(ruler.getContext()).getScaledTouchSlop();
        float x = 500;
        // Positive ticks give dir = -1, so the finger moves left; zero ticks give dir = 0, so
        // every move stays at x = 500.
        float dir = -Math.signum(ticks);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        x += dir * slop;
        // The loop sends |ticks| + 1 moves, starting at 500 - slop and stepping 15 px. For ticks =
        // 8 that is 9 moves, the last at 500 - slop - 120, which is 8 ticks past the first.
        for (int i = 0; i <= Math.abs(ticks); i++, x += dir * 15) {
            // The second argument advances t first, so each move is timed 50 ms after the event
            // before it.
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        // The loop's final increment overshoots by one step; this backs x up to where the last
        // move actually was.
        x -= dir * 15;
        // The extra move repeats the last position, so the lift follows a move with no travel.
        if (holdStill) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        // The lift is timed 5000 ms after the last move, at the same x.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static void saveAndWait(final WriteIndexDataActivity<?> screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // taps come one after the other
        clickText(screen.getWindow().getDecorView(), "保存");
        // The screen finishing is the sign that the save went through; only after that is the
        // server queried.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    @Test
    public void aBloodPressureChosenOnTheRulersIsSaved() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);

        final WriteXyIndexDataActivity screen = Robolectric.buildActivity(WriteXyIndexDataActivity.class,
                new Intent().putExtra("healthAccount", me)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 120 is what the first ruler shows before any drag.
        assertEquals("120", screen.tv_type_num1.getText().toString());
        // 8 ticks move the first ruler from 120 to 128, one mmHg a tick.
        drag(screen.findViewById(R.id.ruler_view_v1), 8);
        drag(screen.findViewById(R.id.ruler_view_v2), 15);
        assertEquals("128", screen.tv_type_num1.getText().toString());
        assertEquals("95", screen.tv_type_num2.getText().toString());
        saveAndWait(screen);

        // Type 1 asks for the blood-pressure history. Only the reading just saved exists, so the
        // list holds exactly one entry.
        JsonArray history = post("/jkda/mobile/jkda/getTargetComparison.json", "healthAccount", me, "type", "1")
                .getAsJsonArray("historyList");
        assertEquals(1, history.size());
        JsonObject latest = history.get(0).getAsJsonObject();
        // singleVoList holds the values in order: the first ruler's at 0 and the second's at 1.
        assertEquals("128", latest.getAsJsonArray("singleVoList").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("95", latest.getAsJsonArray("singleVoList").get(1).getAsJsonObject().get("value").getAsString());
        // The third value was not touched by either drag and reads 75.
        assertEquals("75", latest.getAsJsonArray("singleVoList").get(2).getAsJsonObject().get("value").getAsString());
        // For a saved 128 over 95, the server reports isNormal as "0".
        assertEquals("0", latest.get("isNormal").getAsString());
    }

    @Test
    public void aRulerLetGoRightAfterItsLastMoveKeepsTheValueShown() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final WriteXyIndexDataActivity screen = Robolectric.buildActivity(WriteXyIndexDataActivity.class,
                new Intent().putExtra("healthAccount", String.valueOf(a.healthAccount))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With holdStill false the lift comes straight after a moving event; the shown value must
        // still match the 128 that the still-held drag gives.
        drag(screen.findViewById(R.id.ruler_view_v1), 8, false);
        assertEquals("128", screen.tv_type_num1.getText().toString());
    }

    @Test
    public void aGlucoseChosenInTenthsIsSaved() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);

        final WriteXtIndexDataActivity screen = Robolectric.buildActivity(WriteXtIndexDataActivity.class,
                new Intent().putExtra("healthAccount", me)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The 早餐前 slot is chosen before dragging, so the reading is stored for that slot.
        clickText(screen.getWindow().getDecorView(), "早餐前");
        drag(screen.findViewById(R.id.ruler_view_v1), 17);
        saveAndWait(screen);

        // Type 5 asks for the glucose history; entry 0 is the reading just saved.
        JsonObject latest = post("/jkda/mobile/jkda/getTargetComparison.json", "healthAccount", me, "type", "5")
                .getAsJsonArray("historyList").get(0).getAsJsonObject();
        // After 17 ticks the stored value is "6.2", a decimal with one place, taken from
        // singleVoList index 1.
        assertEquals("6.2", latest.getAsJsonArray("singleVoList").get(1).getAsJsonObject().get("value").getAsString());
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void theGlucoseSlotsShowWholeOnANarrowScreen() {
        loggedInAs(account("abc123"));
        // No healthAccount extra is given here; only the layout is checked.
        View root = Robolectric.buildActivity(WriteXtIndexDataActivity.class).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        for (String slot : new String[]{"午餐前", "睡前"}) {
            TextView label = (TextView) findText(root, slot);
            int[] at = new int[2];
            label.getLocationInWindow(at);
            // A slot label passes only if its right edge lies within the window and its width is
            // at least the measured width of its text, so the text is not clipped.
            assertTrue(slot, at[0] + label.getWidth() <= root.getWidth() && label.getWidth() >= label.getPaint().measureText(slot));
        }
    }
}
