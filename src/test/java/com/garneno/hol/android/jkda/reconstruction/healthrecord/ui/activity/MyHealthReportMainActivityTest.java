/*
 * Robolectric tests of the health report screen against a stub server: each test logs an account
 * in, seeds readings either by posting them to the insert endpoint or by entering them through
 * HealthReportDialog, then opens MyHealthReportMainActivity and checks its text or the intent it
 * starts. Robolectric does not launch started activities itself, so waitForStarted captures each
 * intent and the test builds the activity from it when it goes on with it. Pages reached by a tap
 * are checked by fetching their HTML with page(). Saves made through the form are asynchronous, so
 * tests poll isExistTarget.json until the indicator's name comes back. The private pick helper
 * turns the picker's wheels by dragging them.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.HealthAssessmentH5Activity;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.widget.pickerview.lib.WheelView;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.RecordHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.page;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.tap;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My health report: an account with readings opens on its analysis, a member's is chosen from the
 * title (the risk its blood pressure
 * gives), whose indicator, risk and plan pages show them; an account without a report is shown the indicators still to add, can add one and can take
 * the assessment, whose page asks its questions for the account. The analysis's risk cards
 * overlap without mixing their text, and the card drawn on top takes the tap.
 */
@RunWith(StubServerRule.Runner.class)
public class MyHealthReportMainActivityTest {

    @Test
    public void theReportOpensOnItsAnalysis() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // A blood pressure of 150/95 and a triglyceride of 3.5 for the account itself; the later
        // steps expect them as a 偏高 systolic row and as the 高血压 and 血脂异常 risks.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", String.valueOf(a.healthAccount),
                "checkTime", "2024-05-01 08:00:00", "dataType", "11", "highPressure", "150", "lowPressure", "95");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", String.valueOf(a.healthAccount),
                "checkTime", "2024-05-01 08:00:00", "dataType", "4", "triglyceride", "3.5");

        // opened by a finger
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        View root = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "健康报告", MyHealthReportMainActivity.class).getWindow().getDecorView();
        waitShown(root, "健康管理师");
        waitShown(root, "高血压");
        // Runs the posted layout and scroll work so that getScrollY reads the settled position,
        // not the one before the first layout.
        shadowOf(Looper.getMainLooper()).idle();
        // the analysis shows its top, 健康管理师 in sight
        View page = root.findViewById(R.id.tv_doctor_name);
        while (!(page instanceof android.widget.ScrollView)) page = (View) page.getParent();
        assertEquals(0, page.getScrollY());

        tap(findText(root, "健康指标"));
        // The started intent carries the page's URL; the assertion checks that the systolic
        // reading appears in the indicator table as high.
        assertTrue(page(waitForStarted(HealthReportIndexActivity.class).getStringExtra("htmlUrl")).contains("<td>收缩压</td><td>150</td><td>偏高</td>"));
        tap(findText(root, "高血压"));
        SearchDetailParameter risk = waitForStarted(SearchDetailActivity.class).getParcelableExtra("searchDetailParameter");
        assertTrue(page(risk.getHtmlUrl()).contains("高血压：高风险"));
        tap(findText(root, "血脂异常"));
        // The explicit type argument is needed because getParcelableExtra's generic return is used
        // directly in a chained call.
        assertTrue(page(waitForStarted(SearchDetailActivity.class).<SearchDetailParameter>getParcelableExtra("searchDetailParameter").getHtmlUrl()).contains("<h1>血脂异常</h1>"));
        tap(findText(root, "健康方案"));
        // 运动方案 only becomes reachable after the 健康方案 tab has been tapped.
        tap(findText(root, "运动方案"));
        SearchDetailParameter sports = waitForStarted(SearchDetailActivity.class).getParcelableExtra("searchDetailParameter");
        assertTrue(page(sports.getHtmlUrl()).contains("每周运动3-5次"));
    }

    @Test
    public void aMembersReportIsChosenFromTheTitle() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // The member's account id is the owner's id with "_1" appended; addMember registers it
        // under the owner on the stub server. Only the member gets a reading, so the owner's own
        // report starts empty.
        String member = a.healthAccount + "_1";
        RecordHandlers.addMember(StubServerRule.server(), String.valueOf(a.healthAccount), member, "李奶奶", 2);
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", member,
                "checkTime", "2024-05-01 08:00:00", "dataType", "11", "highPressure", "150", "lowPressure", "95");

        View root = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        waitShown(root, "还没有健康报告，请完善以下健康指标");
        // The title text comes from a string resource; tapping it opens a popup window that lists
        // the members' names.
        tap(findText(root, root.getContext().getString(R.string.health_report_myreport)));
        // Polls until the application's latest popup exists and lists the member, because the
        // names arrive asynchronously.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.PopupWindow names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return names != null && findText(names.getContentView(), "李奶奶") != null;
            }
        });
        tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "李奶奶"));
        // 高血压 can only come from the member's 150/95 reading, so its appearance shows that the
        // report switched accounts.
        waitShown(root, "高血压");
    }

    @Test
    public void withoutAReportTheIndicatorsToAddShow() throws Exception {
        loggedInAs(account("abc123"));

        // No readings are posted, so the screen shows the list of indicators still to add together
        // with the assessment entry.
        View root = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        waitShown(root, "还没有健康报告，请完善以下健康指标");
        waitShown(root, "健康报告评估");
    }

    @Test
    public void withoutAReportAnIndicatorIsAdded() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        View root = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        waitShown(root, "健康报告评估");
        tap(findText(root, "尿酸"));

        // The dialog activity is built from the intent that the 尿酸 tile started, so it receives
        // the extras it was opened with.
        HealthReportDialog input = Robolectric.buildActivity(HealthReportDialog.class, waitForStarted(HealthReportDialog.class)).setup().get();
        View form = input.getWindow().getDecorView();
        assertTrue(findText(form, "尿酸录入").isShown());
        tap(form.findViewById(R.id.ns_tv));
        // The value field's picker is confirmed as it opened, so the form saves whatever value the
        // wheel started on.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        tap(findText(form, "保存"));
        // The save is checked on the server side: the poll passes once the account's existing
        // targets include 尿酸.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return post("/jkda/mobile/jkda/isExistTarget.json", "healthAccount", me).toString().contains("尿酸");
            }
        });
    }

    @Test
    public void aGlucoseReadingIsStoredOnceUnderItsState() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        View root = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        waitShown(root, "健康报告评估");
        tap(findText(root, "血糖"));

        View form = Robolectric.buildActivity(HealthReportDialog.class, waitForStarted(HealthReportDialog.class)).setup().get().getWindow().getDecorView();
        tap(form.findViewById(R.id.clzt_tv));
        // The state wheel is set before the value wheel; the picked items correspond to the values
        // given in the comments beside the calls.
        pick(7); // 睡前
        tap(form.findViewById(R.id.xt_tv));
        pick(679); // 6.80
        tap(findText(form, "保存"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return post("/jkda/mobile/jkda/isExistTarget.json", "healthAccount", me).toString().contains("睡前血糖");
            }
        });
        // one reading, one indicator: not also an 早餐前血糖
        View report = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        // A count of one indicator shows that the reading was stored only under its chosen state.
        waitShown(report, "综述：共1项指标，1项超出参考范围。");
        tap(findText(report, "糖尿病"));
        String risk = page(waitForStarted(SearchDetailActivity.class).<SearchDetailParameter>getParcelableExtra("searchDetailParameter").getHtmlUrl());
        assertTrue(risk, risk.contains("<p>睡前血糖6.80偏高；</p>"));
    }

    @Test
    public void theBodyTilesCountAsBmiAndWaistHipRatio() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        // The activity instance is kept so that the form's result can be handed back to it below.
        MyHealthReportMainActivity screen = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        waitShown(root, "健康报告评估");
        tap(findText(root, "BMI"));
        Intent opened = waitForStarted(HealthReportDialog.class);
        HealthReportDialog form = Robolectric.buildActivity(HealthReportDialog.class, opened).setup().get();
        tap(form.findViewById(R.id.sg_tv));
        pick(120, 725); // 170 cm, 72.5 kg
        tap(findText(form.getWindow().getDecorView(), "保存"));
        // Robolectric does not route activity results, so the form's result code and intent are
        // delivered to the report screen by hand; without this step the BMI tile would not
        // refresh.
        shadowOf(screen).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // 72.5 / 1.70² = 72.5 / 2.89 ≈ 25.09, shown as 25.1.
        waitShown(root, "25.1"); // the BMI tile shows the BMI worked out
        tap(findText(root, "腰臀比"));
        form = Robolectric.buildActivity(HealthReportDialog.class, waitForStarted(HealthReportDialog.class)).setup().get();
        tap(form.findViewById(R.id.yw_tv));
        // The form is expected to leave the ratio field blank when the hip is 0.
        pick(88, 0); // a hip of 0, on the wheel too: no ratio worked out
        assertEquals("", ((android.widget.TextView) form.findViewById(R.id.ytb_tv)).getText().toString());
        tap(form.findViewById(R.id.yw_tv));
        // 88 / 96 ≈ 0.917, so the ratio is recorded as 92 after multiplying by 100.
        pick(88, 96);
        tap(findText(form.getWindow().getDecorView(), "保存"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return post("/jkda/mobile/jkda/isExistTarget.json", "healthAccount", me).toString().contains("腰臀比");
            }
        });
        // BMI 25.1 above its range, 腰臀比 92 in it; height, weight, waist and hip no indicators of their own
        View report = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        // Only BMI and 腰臀比 are counted, and only BMI is out of range.
        waitShown(report, "综述：共2项指标，1项超出参考范围。");
        tap(findText(report, "健康指标"));
        assertTrue(page(waitForStarted(HealthReportIndexActivity.class).getStringExtra("htmlUrl")).contains("<td>BMI</td><td>25.1</td><td>偏高</td>"));
    }

    /** Turns the wheels of the picker the last tap opened, first wheel first, to the items and confirms it. */
    private static void pick(int... items) throws Exception {
        // Idles the main looper so the picker dialog is shown and its wheels are laid out before
        // they are read or dragged.
        shadowOf(Looper.getMainLooper()).idle();
        // Wheel ids in picker order; at most three items can be passed, one per wheel.
        int[] wheels = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < items.length; i++) {
            WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(wheels[i]);
            // Every event of one drag shares the same down time t, so the wheel treats them as a
            // single gesture.
            long t = android.os.SystemClock.uptimeMillis();
            float y = 100;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            while (wheel.getCurrentItem() != items[i]) {
                // Each move shifts the finger by a twentieth of the wheel's height. Moving up
                // raises the current item and moving down lowers it, and moves repeat until the
                // wheel's current item equals the target.
                y += (wheel.getCurrentItem() < items[i] ? -1 : 1) * wheel.getHeight() / 20f;
                wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y, 0));
            }
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
            // Checks that the release settled on the target item and did not fling past it.
            assertEquals(items[i], wheel.getCurrentItem());
        }
        // Confirms the dialog once every wheel has been set.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    @Test
    public void aLowHdlIsALipidRisk() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        View root = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        waitShown(root, "健康报告评估");
        tap(findText(root, "高密度脂蛋白"));

        View form = Robolectric.buildActivity(HealthReportDialog.class, waitForStarted(HealthReportDialog.class)).setup().get().getWindow().getDecorView();
        tap(form.findViewById(R.id.gmdzdb_tv));
        // The three wheels set three readings, and the fourth, LDL-C, is listed alongside them;
        // only HDL-C lies outside its range, below it.
        pick(49, 9, 8); // CHOL 5.0, TG 1.0, HDL-C 0.9 (LDL-C 3.0): only HDL-C out of range, below it
        tap(findText(form, "保存"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return post("/jkda/mobile/jkda/isExistTarget.json", "healthAccount", me).toString().contains("高密度脂蛋白");
            }
        });
        View report = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        // The four counted indicators come from this one form, of which only HDL-C is out of
        // range.
        waitShown(report, "综述：共4项指标，1项超出参考范围。");
        // 血脂异常, the only risk, with its level and cause
        waitShown(report, "血脂异常");
        waitShown(report, "高风险");
        waitShown(report, "高密度脂蛋白胆固醇0.9偏低；");
    }

    @Test
    public void theAssessmentOpensFromAnAccountWithoutReport() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        View root = Robolectric.buildActivity(MyHealthReportMainActivity.class).setup().get().getWindow().getDecorView();
        waitShown(root, "去做健康评估");
        tap(findText(root, "去做健康评估"));

        Intent opened = waitForStarted(HealthAssessmentH5Activity.class);
        HealthAssessmentH5Activity h5 = Robolectric.buildActivity(HealthAssessmentH5Activity.class, opened).setup().get();
        // The assessment WebView's last loaded URL is fetched; the page must show the lifestyle
        // questions and carry the account's id as an input value.
        String page = page(shadowOf((android.webkit.WebView) h5.findViewById(R.id.HealthInfo_jkpg)).getLastLoadedUrl());
        assertTrue(page.contains("生活方式评估"));
        assertTrue(page.contains("value=\"" + a.healthAccount + "\""));
    }

    @Test
    public void theRiskCardsHideTheTextOfTheCardsUnderThem() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // Blood pressure, triglyceride and a before-breakfast glucose of 9.2 give the analysis
        // several risk cards, so neighbouring cards overlap.
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me,
                "checkTime", "2024-05-01 08:00:00", "dataType", "11", "highPressure", "150", "lowPressure", "95");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me,
                "checkTime", "2024-05-01 08:00:00", "dataType", "4", "triglyceride", "3.5");
        post("/jkda/mobile/jkda/insertIndexData.json", "healthAccount", me, "checkTime", "2024-05-01 08:00:00",
                "dataType", "12", "bloodSugarArray", "[{\"indexCode\":6,\"checkValue\":\"9.2\"}]");

        View root = openFromTab(ConstantValues.RECORD_FRAGMENT_INDEX, "健康报告", MyHealthReportMainActivity.class).getWindow().getDecorView();
        waitShown(root, "血脂异常");
        ViewGroup cards = root.findViewById(R.id.fancyCoverFlow);
        for (int i = 0; i < cards.getChildCount(); i++) {
            // the neighbouring cards overlap: each one covers what lies under it
            assertEquals(android.graphics.PixelFormat.OPAQUE, cards.getChildAt(i).getBackground().getOpacity());
        }
        // a tap on the right part of the middle card, drawn over its right neighbour, opens its risk
        View middle = ((android.widget.Gallery) cards).getSelectedView();
        // The point lies 10 px inside the middle card's right edge, at half its height, in the
        // gallery's own coordinates. That is where the right neighbour lies underneath it.
        int x = middle.getRight() - 10, y = middle.getTop() + middle.getHeight() / 2;
        long t = android.os.SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        SearchDetailParameter risk = waitForStarted(SearchDetailActivity.class).getParcelableExtra("searchDetailParameter");
        // The risk opened belongs to the middle card, 糖尿病, not to the card under the tap point.
        assertTrue(risk.getTitle(), risk.getTitle().startsWith("糖尿病"));
    }
}
