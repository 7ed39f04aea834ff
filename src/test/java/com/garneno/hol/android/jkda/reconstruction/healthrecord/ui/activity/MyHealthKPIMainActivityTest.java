package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.pickerview.lib.WheelView;
import com.garneno.stubserver.LoginHandlers;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.open;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的指标 (Home → 记指标) shows the saved body reading; its 对比 opens 身体指标 below its
 * title bar, whose BMI page lists the reading above its chart and dates, and whose 腰臀比 page
 * shows the ratio and its target; its tabs take their words' widths and scroll, and its title bar
 * shows 分享. The 血糖 page names each slot of the day above its value; the 血脂 page shows its
 * series controls and names its counts. Readings picked on 我的指标 are compared there: a first
 * reading draws its chart (opened from 血脂, its tab strip shows the 血脂 tab), and a blood
 * pressure saved without a pulse opens beside one with it. Readings saved with their day alone
 * are listed under that day on the BMI, 血压 and 血脂 pages, and a BMI just under 24 is named 正常.
 * Opened with no network, it tells the user that the member list failed.
 */
@RunWith(StubServerRule.Runner.class)
public class MyHealthKPIMainActivityTest {

    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Logs in, saves a reading of today (inside the pages' last 30 days), opens 我的指标, waits
     * until it shows the text and taps 对比.
     */
    static View comparison(String shown, String... reading) throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        List<String> form = new ArrayList<>(Arrays.asList("healthAccount", String.valueOf(a.healthAccount), "checkTime", TODAY + " 08:00:00", "dataType"));
        form.addAll(Arrays.asList(reading));
        post("/jkda/mobile/jkda/insertIndexData.json", form.toArray(new String[0]));
        final View kpi = openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "记指标", MyHealthKPIMainActivity.class).getWindow().getDecorView();
        waitShown(kpi, shown);
        clickText(kpi, "对比");
        return Robolectric.buildActivity(MyHealthKPIAllActivity.class, waitForStarted(MyHealthKPIAllActivity.class))
                .setup().get().getWindow().getDecorView();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn
    public void theReadingsShowAndTheComparisonOpens() throws Exception {
        final View all = comparison(TODAY + " 08:00", "10", "height", "170", "weight", "75", "waist", "80", "hip", "100");
        // the BMI page lists the reading (BMI 26.0) and scrolls on to its chart and dates
        waitShown(all, "26.0");
        // each series' name stands above its value, in one column
        View name = findText(all, "体重(kg)");
        View value = findText(all, "75");
        int[] n = new int[2];
        int[] v = new int[2];
        name.getLocationInWindow(n);
        value.getLocationInWindow(v);
        assertTrue(n[1] < v[1] && n[0] + name.getWidth() / 2 == v[0] + value.getWidth() / 2);
        View page = findText(all, "26.0");
        while (!(page instanceof ScrollView)) {
            page = (View) page.getParent();
        }
        final View bmi = page;
        waitFor(() -> bmi.findViewById(R.id.lv_line).getHeight() > 0 && bmi.findViewById(R.id.rl_startTime).getHeight() > 0);
        // the waist-hip tab shows its ratio (x100)
        clickText(all, "腰臀比");
        waitShown(all, "80");
        waitShown(all, "我的目标：95.0");
        // the tab strip lies below the title bar
        int[] bar = new int[2];
        int[] tabs = new int[2];
        all.findViewById(R.id.common_search_topbar).getLocationInWindow(bar);
        all.findViewById(R.id.kpi_record_tabs).getLocationInWindow(tabs);
        assertTrue(tabs[1] >= bar[1] + all.findViewById(R.id.common_search_topbar).getHeight());
        // each tab is as wide as its word, so the nine scroll; the last one scrolls into view
        HorizontalScrollView strip = all.findViewById(R.id.kpi_record_tabs);
        ViewGroup row = (ViewGroup) strip.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            assertTrue(tab.getText().toString(), tab.getWidth() >= tab.getPaint().measureText(tab.getText().toString()));
        }
        assertTrue(row.getWidth() > strip.getWidth());
        strip.scrollTo(row.getWidth(), 0);
        View last = findText(strip, "血氧");
        assertTrue(last.getLeft() >= strip.getScrollX() && last.getRight() <= strip.getScrollX() + strip.getWidth());
        // the title bar's share control shows its word and takes a tap
        View share = findText(all.findViewById(R.id.common_search_topbar), "分享");
        assertTrue(share.isShown() && share.getWidth() >= ((TextView) share).getPaint().measureText("分享"));
        clickText(all.findViewById(R.id.common_search_topbar), "分享");
    }

    @Test
    public void theGlucoseTabNamesEachSlotAboveItsValue() throws Exception {
        String[] slots = {"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
        String[] values = {"5.1", "6.2", "7.3", "5.4", "7.5", "5.6", "7.7", "5.8"};
        int[] codes = {29, 6, 7, 30, 31, 32, 33, 34};
        StringBuilder array = new StringBuilder();
        for (int i = 0; i < codes.length; i++) {
            array.append(i == 0 ? "[" : ",").append("{\"indexCode\":").append(codes[i]).append(",\"checkValue\":\"").append(values[i]).append("\"}");
        }
        final View all = comparison("对比", "12", "bloodSugarArray", array + "]");
        clickText(all.findViewById(R.id.kpi_record_tabs), "血糖");
        waitShown(all, "7.7");
        int left = -1;
        for (int i = 0; i < slots.length; i++) {
            View name = findText(all, slots[i]);
            View value = findText(all, values[i]);
            assertTrue(slots[i], name.isShown());
            int[] n = new int[2];
            int[] v = new int[2];
            name.getLocationInWindow(n);
            value.getLocationInWindow(v);
            // the name stands above its value, the slots left to right in the order of the day
            assertEquals(slots[i], n[0] + name.getWidth() / 2, v[0] + value.getWidth() / 2, 1);
            assertTrue(slots[i], n[1] < v[1] && n[0] > left);
            left = n[0];
        }
    }

    @Test
    public void theLipidTabShowsItsSeriesAndNamesItsCounts() throws Exception {
        final View all = comparison("对比", "4", "triglyceride", "3.1", "cholesterolTotal", "6.5", "highCholesterol", "0.8", "lowCholesterol", "4.2");
        clickText(all.findViewById(R.id.kpi_record_tabs), "血脂");
        // the page that shows the series controls (the other tabs' pages have them hidden)
        final ViewGroup pager = all.findViewById(R.id.kpi_record_viewpager);
        final View[] page = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View series = pager.getChildAt(i).findViewById(R.id.ll_health_class);
                if (series != null && series.getVisibility() == View.VISIBLE) {
                    page[0] = pager.getChildAt(i);
                }
            }
            return page[0] != null && findText(page[0], "甘油三酯").isEnabled();
        });
        View lipid = page[0];
        final LineChart chart = lipid.findViewById(R.id.lv_line);
        for (String word : new String[]{"全部", "总胆固醇", "甘油三酯", "高密度", "低密度"}) {
            View control = findText(lipid, word);
            assertTrue(word, control.isShown() && control.getWidth() > 0);
        }
        clickText(lipid, "甘油三酯");
        assertEquals(1, chart.getData().getDataSets().size());
        clickText(lipid, "全部");
        assertEquals(4, chart.getData().getDataSets().size());
        // high, normal and low each named beside its count, one reading in all
        int counted = 0;
        for (String word : new String[]{"偏高", "正常", "偏低"}) {
            View label = findText(lipid, word);
            ViewGroup counts = (ViewGroup) label.getParent();
            assertTrue(word, label.isShown());
            counted += Integer.parseInt(((TextView) counts.getChildAt(counts.indexOfChild(label) + 1)).getText().toString());
        }
        assertEquals(1, counted);
    }

    /** Shows the tab of 我的指标 and returns its page, found by a word on it. */
    private static View tab(View kpi, String tab, String word) throws Exception {
        clickText(kpi, tab);
        waitShown(kpi, word);
        View page = findText(kpi, word);
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        return page;
    }

    /** Confirms the picker that the last tap opened; the reading it saves is sent. */
    private static void pick() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the 对比 beside the word on a page of 我的指标 and returns 身体指标 once it shows text. */
    private static View compare(View page, String word, String text) throws Exception {
        View v = findText(page, word);
        while (findText(v, "对比") == null) {
            v = (View) v.getParent();
        }
        clickText(v, "对比");
        View all = Robolectric.buildActivity(MyHealthKPIAllActivity.class, waitForStarted(MyHealthKPIAllActivity.class))
                .setup().get().getWindow().getDecorView();
        waitShown(all, text);
        return all;
    }

    /** The chart of the 身体指标 page that shows text, drawn as the screen draws it. */
    private static ListView drawPageOf(View all, String text) throws Exception {
        View v = findText(all, text);
        while (!(v instanceof ScrollView)) {
            v = (View) v.getParent();
        }
        final View page = v;
        waitFor(() -> page.findViewById(R.id.lv_line).getWidth() > 0);
        View chart = page.findViewById(R.id.lv_line);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        return (ListView) page.findViewById(R.id.lv_fragment_analysis);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn, so the tabs don't all fit
    public void aNewUsersFirstReadingsDrawTheirCharts() throws Exception {
        loggedInAs(account("abc123"));
        View kpi = openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "记指标", MyHealthKPIMainActivity.class).getWindow().getDecorView();
        View bp = tab(kpi, "血压", "收缩压（mmHg）");
        clickText(bp, "收缩压（mmHg）");
        pick(); // 120/70
        View lipids = tab(kpi, "血脂", "总胆固醇（mmol/L）");
        clickText(lipids, "总胆固醇（mmol/L）");
        pick(); // 4, 1.13, 3, 1.2
        drawPageOf(compare(bp, "收缩压", "120"), "120");
        View all = compare(lipids, "总胆固醇", "1.13");
        // the tab strip has scrolled to 血脂, the tab it starts on
        HorizontalScrollView strip = all.findViewById(R.id.kpi_record_tabs);
        View selected = findText(strip, "血脂");
        assertTrue(selected.isSelected() && strip.getWidth() > 0 && selected.getWidth() > 0);
        assertTrue(selected.getLeft() - strip.getScrollX() >= 0 && selected.getRight() - strip.getScrollX() <= strip.getWidth());
        drawPageOf(all, "1.13");
    }

    @Test
    public void aBloodPressureWithoutPulseIsComparedWithOneWithIt() throws Exception {
        loggedInAs(account("abc123"));
        View kpi = openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "记指标", MyHealthKPIMainActivity.class).getWindow().getDecorView();
        View bp = tab(kpi, "血压", "收缩压（mmHg）");
        clickText(bp, "收缩压（mmHg）");
        pick();
        clickText(bp, "脉搏（次/分）");
        pick();
        // a second blood pressure an hour apart, without a pulse
        clickText(bp, "测量时间");
        shadowOf(Looper.getMainLooper()).idle();
        WheelView hour = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.hour);
        float step = (hour.getCurrentItem() > 0 ? 0.8f : -0.8f) * hour.getHeight() / 5;
        long t = SystemClock.uptimeMillis();
        hour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        hour.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100 + step, 0));
        hour.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100 + step, 0));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        clickText(bp, "收缩压（mmHg）");
        pick();
        // 收缩压 → 对比 lists both checks
        ListView checks = drawPageOf(compare(bp, "收缩压", "120"), "120");
        assertEquals(2, checks.getAdapter().getCount());
    }

    @Test
    public void readingsSavedWithTheirDayAloneAreListedUnderIt() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // body, blood pressure and lipids in range, saved with a check time of the day alone, no hour
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", TODAY, "dataType", "10", "height", "170", "weight", "60");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", TODAY, "dataType", "11", "highPressure", "121", "lowPressure", "81");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", TODAY, "dataType", "4",
                "triglyceride", "1.2", "cholesterolTotal", "4.5", "highCholesterol", "1.3", "lowCholesterol", "2.5");
        View kpi = openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "记指标", MyHealthKPIMainActivity.class).getWindow().getDecorView();
        clickText(kpi, "对比");
        View all = Robolectric.buildActivity(MyHealthKPIAllActivity.class, waitForStarted(MyHealthKPIAllActivity.class))
                .setup().get().getWindow().getDecorView();
        // each page lists its reading in a row that shows the month and day
        for (String[] page : new String[][]{{"BMI", "20.8"}, {"血压", "121"}, {"血脂", "4.5"}}) {
            clickText(all.findViewById(R.id.kpi_record_tabs), page[0]);
            waitShown(all, page[1]);
            View row = findText(all, page[1]);
            while (!(row.getParent() instanceof ListView)) {
                row = (View) row.getParent();
            }
            assertTrue(page[0], findText(row, TODAY.substring(5, 7) + "月") != null && findText(row, TODAY.substring(8, 10)) != null);
        }
    }

    @Test
    public void aBmiJustUnder24IsNamedNormal() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // 69.2 kg at 170 cm gives a BMI of 23.94
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", String.valueOf(a.healthAccount), "checkTime", TODAY + " 08:00:00",
                "dataType", "10", "height", "170", "weight", "69.2");
        View kpi = openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "记指标", MyHealthKPIMainActivity.class).getWindow().getDecorView();
        waitShown(kpi, "23.9正常");
    }

    @Test
    public void openedOfflineItTellsTheUser() throws Exception {
        loggedInAs(account("abc123"));
        View home = Robolectric.buildActivity(MainFragmentActivity.class,
                new Intent().putExtra("index", ConstantValues.HOME_FRAGMENT_INDEX)).setup().get().getWindow().getDecorView();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowToast.reset();
        clickText(home, "记指标");
        open(MyHealthKPIMainActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }
}
