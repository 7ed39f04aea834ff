package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.stubserver.AskHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.page;
import static com.garneno.hol.android.jkda.AppTestSupport.top;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hot questions: the answered, finished questions of everybody, newest first; a question opens
 * its history with the doctor's answer for any user; a department cell opens that department's
 * questions.
 */
@RunWith(StubServerRule.Runner.class)
public class HotQuestionActivityTest {

    @Test
    public void listsAnsweredQuestionsAndOpensOne() throws Exception {
        loggedInAs(account("abc123")); // another user than the asker
        int id = AskHandlers.ask(StubServerRule.server(), "880004", "胃胀气吃完饭就难受，已经两个星期了怎么办？", 101);
        AskHandlers.answer(StubServerRule.server(), id, "少食多餐，可以先吃点促胃动力的药。");
        evaluated(id);
        AskHandlers.ask(StubServerRule.server(), "880004", "这个问题还没有医生回答，不应该出现在热门问题里", 101);
        // answered but still open: it stays in its asker's lists, so it would be row 1 if listed
        AskHandlers.answer(StubServerRule.server(), AskHandlers.ask(StubServerRule.server(), "880004", "这个问题还没结束，不应该出现在热门问题里", 101), "还在问诊中");

        HotQuestionActivity activity = openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "热点问题", HotQuestionActivity.class);
        final TextView count = (TextView) activity.findViewById(R.id.answer_count_tv);
        StubServerRule.await(() -> count.getText().toString().endsWith("个)"));
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.problem_list)).getRefreshableView();
        assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() >= 3);
        // pulling the list down shows the first page again, in place of the rows there
        int rows = list.getAdapter().getCount();
        final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.problem_list);
        pullDown(pull);
        assertTrue(pull.isPullRefreshing());
        StubServerRule.await(() -> !pull.isPullRefreshing());
        assertEquals(rows, list.getAdapter().getCount());

        // The newest answered question comes first, as row 1 (row 0 is the department header),
        // the question above its answer.
        View row = list.getAdapter().getView(1, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 320, row.getMeasuredHeight());
        assertTrue(top(AppTestSupport.findText(row, "胃胀气吃完饭就难受，......"), row)
                < top(AppTestSupport.findText(row, "少食多餐，可以先吃点......"), row));
        list.performItemClick(null, 1, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id, chat.getIntExtra("questionId", 0));
        // the finished question opens as history with the doctor's answer
        waitShown(Robolectric.buildActivity(ChatActivity.class, chat).setup().get().getWindow().getDecorView(), "少食多餐，可以先吃点促胃动力的药。");
    }

    @Test
    public void aDepartmentCellListsThatDepartmentsQuestions() throws Exception {
        // 王芳 works in 妇产科学, 张明 in 内科.
        int id = AskHandlers.ask(StubServerRule.server(), "880004", "月经推迟了十天，需要做什么检查？", 103);
        AskHandlers.answer(StubServerRule.server(), id, "先查一下尿妊娠试验和妇科B超。");
        evaluated(id);
        int other = AskHandlers.ask(StubServerRule.server(), "880004", "血压偏高要不要吃药？", 101);
        AskHandlers.answer(StubServerRule.server(), other, "先连续监测一周。");
        evaluated(other);

        HotQuestionActivity hot = Robolectric.buildActivity(HotQuestionActivity.class).setup().get();
        View cell = AppTestSupport.findText(hot.getWindow().getDecorView(), "妇产科学");
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        Intent open = shadowOf(hot).getNextStartedActivity();
        assertEquals(SectionQuestionActivity.class.getName(), open.getComponent().getClassName());

        SectionQuestionActivity section = Robolectric.buildActivity(SectionQuestionActivity.class, open).setup().get();
        final ListView list = ((PullToRefreshListView) section.findViewById(R.id.problem_list)).getRefreshableView();
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The newer question of 内科 is not among them: the first row is 妇产科学's.
        list.performItemClick(null, 0, 0);
        assertEquals(id, shadowOf(section).getNextStartedActivity().getIntExtra("questionId", 0));
    }

    @Test
    public void pullingDownADepartmentsQuestionsShowsAndOpensTheNewOne() throws Exception {
        int id = AskHandlers.ask(StubServerRule.server(), "880004", "月经推迟了十天，需要做什么检查？", 103);
        AskHandlers.answer(StubServerRule.server(), id, "先查一下尿妊娠试验和妇科B超。");
        evaluated(id);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SectionQuestionActivity.class)
                .putExtra("sectionId", "3").putExtra("sectionName", "妇产科学");
        SectionQuestionActivity section = Robolectric.buildActivity(SectionQuestionActivity.class, open).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) section.findViewById(R.id.problem_list);
        waitShown(pull, "月经推迟了十天，需要......");

        // a newer question of the department is answered and finished; the user pulls the list down
        int newer = AskHandlers.ask(StubServerRule.server(), "880004", "孕早期能喝咖啡吗？", 103);
        AskHandlers.answer(StubServerRule.server(), newer, "每天一杯以内问题不大。");
        evaluated(newer);
        pullDown(pull);
        // the new question shows, and a tap on it opens it
        waitShown(pull, "孕早期能喝咖啡吗？");
        AppTestSupport.tap(AppTestSupport.findText(pull, "孕早期能喝咖啡吗？"));
        assertEquals(newer, shadowOf(section).getNextStartedActivity().getIntExtra("questionId", 0));
    }

    /** Drags the list down from its top, as a finger does to refresh it. */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** The asker evaluates question id, which finishes it. */
    private static void evaluated(int id) throws Exception {
        page(StubServerRule.server().baseUrl() + "/jkda/mobile/wys/sendEvaluate.json?questionId=" + id + "&evaluate=1");
    }
}
