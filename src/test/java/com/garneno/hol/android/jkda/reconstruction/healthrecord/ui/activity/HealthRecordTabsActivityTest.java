/*
 * Seeds readings on the stub server through insertIndexData.json posts, then opens
 * HealthRecordTabsActivity. The activity is opened either directly with accountId and position
 * extras, or by clicking a card on MainFragmentActivity's record tab and building the started
 * intent. The pages load from the server asynchronously, so each check first polls with waitFor or
 * waitShown until an expected text appears. chartBeside walks up from a view to the nearest
 * ancestor holding a line chart; beside walks down to the text view that directly follows a label
 * among its siblings. Lists are measured and laid out by hand so their rows exist to be searched.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.github.mikephil.charting.charts.LineChart;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.top;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * KPI history: the blood-pressure tab the health-record card opens shows the latest saved reading
 * and its chart; the body page shows the BMI and waist-hip ratio of the saved measures; the glucose
 * page names each slot of the day beside its value.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthRecordTabsActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text of the device's size: the badge is placed by it
    public void theBloodPressureTabShowsTheLatestReading() throws Exception {
        // The stub account's healthAccount number keys every reading posted below.
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // The blood-pressure fields go with dataType 11; success 1 confirms the stub server stored
        // the reading before the screen asks for it.
        assertEquals(1, post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "11", "highPressure", "147", "lowPressure", "93", "heartRate", "71").get("success").getAsInt());
        // the other tabs stay alive beside this one and show their own latest readings
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "10", "height", "170", "weight", "80");
        // Every type is posted at the same check time with its own fields: glucose values sit in a
        // JSON array keyed by indexCode. The lipid values 3.1, 6.5 and 4.2 return in the analysis
        // checked at the end, and uric acid 500 is looked for on pager item 4.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "12", "bloodSugarArray", "[{\"indexCode\":6,\"checkValue\":\"9.2\"}]");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "4", "triglyceride", "3.1", "cholesterolTotal", "6.5", "highCholesterol", "0.8", "lowCholesterol", "4.2");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-02 08:00:00",
                "dataType", "7", "uricAcid", "500");

        // position 1 picks the tab opened first; accountId is the account number as a string.
        final HealthRecordTabsActivity screen = Robolectric.buildActivity(HealthRecordTabsActivity.class,
                new Intent().putExtra("accountId", me).putExtra("position", 1)).setup().get();
        // Waits until the posted check time appears, shown to the minute without seconds.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(screen.getWindow().getDecorView(), "2024-05-02 08:00") != null;
            }
        });
        View root = screen.getWindow().getDecorView();
        RecyclerView readings = (RecyclerView) root.findViewById(R.id.rv);
        assertEquals(3, readings.getAdapter().getItemCount());
        // The list is measured 1080 px wide with unbounded height and laid out at its measured
        // height, so it binds every row before the texts are searched.
        readings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        readings.layout(0, 0, 1080, readings.getMeasuredHeight());
        assertNotNull(findText(readings, "147"));
        assertNotNull(findText(readings, "93"));
        assertNotNull(findText(readings, "71"));
        // The chart is looked up in the list's parent, the page that holds both.
        assertNotNull(((LineChart) ((View) readings.getParent()).findViewById(R.id.lc_line)).getData());

        // the uric-acid tab shows its out-of-range reading
        ((ViewPager) root.findViewById(R.id.health_record_viewpager)).setCurrentItem(4);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(screen.getWindow().getDecorView(), "500") != null;
            }
        });
        // Two seconds of main-looper time let the chart's layout settle before its height is
        // checked above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(chartBeside(findText(screen.getWindow().getDecorView(), "500")).getHeight() > 0);
        // the family doctor's badge shows its picture and floats above the page's 手动录入, not over it
        View doctor = findText(root, "健康管理师");
        // The badge's bottom edge, its top plus height, must lie at or above the top of the
        // manual-entry text.
        assertTrue(top(doctor) + doctor.getHeight() <= top(findText(root, "手动录入")));
        assertNotNull(((ImageView) root.findViewById(R.id.iv_family_ico)).getDrawable());
        // the 血脂 page's 甘油三酯 draws that series (in its purple, after the normal band)
        clickText(root, "血脂四项");
        waitShown(root, "3.1");
        clickText(root, "甘油三酯");
        // Index 1 skips the data set drawn first, the normal band, and reaches the clicked series.
        assertEquals(0xFF8B77FB, chartBeside(findText(root, "甘油三酯")).getData().getDataSetByIndex(1).getColor());
        // its analysis reads a range with one bound as that bound, one with two as low-high
        View lipids = findText(root, "3.1");
        // Climbs from the 3.1 text to the first ancestor that contains tv_dbfx, the analysis of
        // this page rather than another tab's.
        while (lipids.findViewById(R.id.tv_dbfx) == null) {
            lipids = (View) lipids.getParent();
        }
        final TextView analysis = (TextView) lipids.findViewById(R.id.tv_dbfx);
        // Polled because the analysis fills in later. 4.2 against the one-bound range <3.37 and
        // 6.5 against the two-bound range 2.8-5.17 must both read as high.
        waitFor(() -> analysis.getText().toString().contains("低密度脂蛋白胆固醇4.2mmol/L，偏高（参考范围<3.37）")
                && analysis.getText().toString().contains("总胆固醇6.5mmol/L，偏高（参考范围2.8-5.17）"));
    }

    /** The chart of the record page that holds v. */
    static LineChart chartBeside(View v) {
        // findViewById also matches the view itself and searches its descendants, so the first
        // ancestor that contains a chart yields the chart of the enclosing page. Passing a view
        // with no such ancestor ends the climb in a failed cast at the root.
        while (v.findViewById(R.id.lc_line) == null) {
            v = (View) v.getParent();
        }
        return (LineChart) v.findViewById(R.id.lc_line);
    }

    @Test
    public void theBodyPageShowsBmiAndWaistHipRatio() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", String.valueOf(a.healthAccount), "checkTime", "2024-05-02 08:00:00",
                "dataType", "10", "height", "170", "weight", "75", "waist", "88", "hip", "110");
        // The index extra opens the main screen on its record tab.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, new Intent(app(), MainFragmentActivity.class)
                .putExtra("index", ConstantValues.RECORD_FRAGMENT_INDEX)).setup().get();
        View tab = main.findViewById(R.id.health_record_content_layout);
        // 26.0 is the BMI of the posted measures: 75 / (1.70 × 1.70) = 75 / 2.89 ≈ 25.95, shown
        // with one decimal.
        waitShown(tab, "26.0");
        clickText(tab, "体型");
        // waitForStarted returns the intent that the card click started for
        // HealthRecordTabsActivity.
        final View page = Robolectric.buildActivity(HealthRecordTabsActivity.class, waitForStarted(HealthRecordTabsActivity.class))
                .setup().get().getWindow().getDecorView();
        waitFor(() -> findText(page, "26.0") != null);
        // Waist 88 over hip 110 is 0.80; the page is expected to show it as 80.
        assertNotNull(findText(page, "80"));
        // The band text expected for a BMI of 26.0.
        assertNotNull(findText(page, "超重"));
        assertNotNull(chartBeside(findText(page, "26.0")).getData());
    }

    /** The text shown right after a view that shows name, under root, or null. */
    static TextView beside(View root, String name) {
        // Depth-first in child order. At each group a label counts only if its whole text equals
        // name and a TextView follows it among its siblings; otherwise the search descends into
        // the child. The first match in tree order wins, and null means none.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView && name.contentEquals(((TextView) child).getText()) && i + 1 < group.getChildCount()
                        && group.getChildAt(i + 1) instanceof TextView) {
                    return (TextView) group.getChildAt(i + 1);
                }
                TextView found = beside(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theGlucosePageNamesEachSlotBesideItsValue() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // indexCodes 29, 6, 31 and 34 are posted; the expected table below puts them in the first,
        // second, fifth and last slots, and every other slot shows --.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", String.valueOf(a.healthAccount), "checkTime", "2024-05-02 08:00:00",
                "dataType", "12", "bloodSugarArray", "[{\"indexCode\":29,\"checkValue\":\"5.1\"},{\"indexCode\":6,\"checkValue\":\"6.2\"},"
                        + "{\"indexCode\":31,\"checkValue\":\"7.5\"},{\"indexCode\":34,\"checkValue\":\"5.8\"}]");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, new Intent(app(), MainFragmentActivity.class)
                .putExtra("index", ConstantValues.RECORD_FRAGMENT_INDEX)).setup().get();
        View tab = main.findViewById(R.id.health_record_content_layout);
        waitShown(tab, "5.8");
        clickText(tab, "血糖");
        final View page = Robolectric.buildActivity(HealthRecordTabsActivity.class, waitForStarted(HealthRecordTabsActivity.class))
                .setup().get().getWindow().getDecorView();
        // The first slot's value is polled until it reads 5.1; beside is called twice because the
        // first call only checks that the label exists.
        waitFor(() -> beside(page, "凌晨") != null && "5.1".contentEquals(beside(page, "凌晨").getText()));
        String[] slots = {"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
        String[] values = {"5.1", "6.2", "--", "--", "7.5", "--", "--", "5.8"};
        // top starts at -1, so the first value passes at any y of 0 or more; each later value must
        // lie strictly lower in window coordinates.
        int top = -1;
        for (int i = 0; i < slots.length; i++) {
            TextView value = beside(page, slots[i]);
            // The slot name is the assertion message, so a failure names the slot.
            assertEquals(slots[i], values[i], value.getText().toString());
            assertTrue(slots[i], value.isShown());
            // the slots stand one under another in the order of the day
            int[] at = new int[2];
            value.getLocationInWindow(at);
            assertTrue(slots[i], at[1] > top);
            top = at[1];
        }
    }
}
