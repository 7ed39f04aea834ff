/*
 * Drives the consultation screens under Robolectric against a stub server and checks both what the
 * server stores and which screen opens next. setUp logs in one account before each test. Each test
 * then builds activities directly, fills and clicks their views, and waits with
 * StubServerRule.await for the asynchronous request to reach the server's QUESTIONS list or for a
 * view to fill. Started activities are taken from the current activity's shadow, and the next
 * screen is built from that Intent. Questions are found by their exact text while holding a lock
 * on the shared list; assertOnScreen is also used by the drug consultation test.
 */
package com.garneno.hol.android.jkda.inquiry.consultation;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.activity.MedicalCaseServerRulesTest;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.inquiry.consultation.my.MyConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.my.detail.ConsultationDetailActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.mulcase.MulCaseActivity;
import com.garneno.hol.android.jkda.inquiry.score.CommentActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorMainActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.hol.android.jkda.widget.banner.HTML5Activity;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.page;
import static com.garneno.hol.android.jkda.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking a question and following it: the quick consultation sends it to the server, with the case
 * records chosen for it, and opens its chat; its detail leads to rating the answer; once a doctor answered, "my consultations" lists it as unread.
 */
@RunWith(StubServerRule.Runner.class)
public class QuestionJobsTest {

    /**
     * The running rule's stub server, fetched again before every test; tests read its QUESTIONS
     * list and seed questions through AskHandlers.
     */
    private StubServer server;
    /**
     * Health account number of the logged-in user, kept as a string because that is how it is
     * compared with a question's owner field.
     */
    private String account;

    /**
     * Runs before each test, so every test starts logged in as the account AppTestSupport.account
     * builds from "abc123".
     */
    @Before
    public void setUp() {
        server = StubServerRule.server();
        LoginHandlers.Account a = AppTestSupport.account("abc123");
        AppTestSupport.loggedInAs(a);
        // Converted once here so each assertion compares strings with the owner values the server
        // keeps.
        account = String.valueOf(a.healthAccount);
    }

    @Test
    public void quickConsultationSendsTheQuestionAndOpensItsChat() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test types into them.
        ActivityController<QuickConsultationActivity> controller =
                Robolectric.buildActivity(QuickConsultationActivity.class, new Intent()).setup();
        QuickConsultationActivity activity = controller.get();
        final String text = "最近一周晚上总是咳嗽，白天还好，需要吃什么药？";
        ((EditText) activity.findViewById(R.id.et_quick_consulation_message)).setText(text);
        // The title bar's right button submits. The request runs asynchronously, so nothing can be
        // checked until the server holds the question.
        activity.findViewById(R.id.titleRightButton).performClick();

        // This is the server's live list, which its request handling adds to, so every scan in
        // these tests holds the list's monitor while iterating.
        final List<Map<String, Object>> questions = server.list(AskHandlers.QUESTIONS);
        // Polls until a question with exactly this text has arrived; matching on the text keeps
        // the check independent of any other entries in the list.
        StubServerRule.await(() -> {
            synchronized (questions) {
                for (Map<String, Object> q : questions) {
                    if (text.equals(q.get("text"))) {
                        return true;
                    }
                }
            }
            return false;
        });
        // Scanned again after the wait because the lambda cannot assign this local; if several
        // questions share the text, the last one found is kept.
        Map<String, Object> asked = null;
        synchronized (questions) {
            for (Map<String, Object> q : questions) {
                if (text.equals(q.get("text"))) {
                    asked = q;
                }
            }
        }
        assertEquals(account, asked.get("owner"));
        // A question that has just been asked is expected to be stored with state 0.
        assertEquals(0, ((Number) asked.get("state")).intValue());

        // The chat starts only after the submit completes, so the test waits for a started Intent
        // before taking it off the queue.
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must open for the id the server assigned; getIntExtra returns the default 0
        // when the extra is absent.
        assertEquals(((Number) asked.get("id")).intValue(), chat.getIntExtra("questionId", 0));
    }

    /**
     * The order is what is tested: a hospital is typed while 看过 is selected, then 没看过 is chosen,
     * and the submitted question must still carry questionType 1.
     */
    @Test
    public void aHospitalTypedThenAnsweredNotSeenLeavesAPublicQuestion() throws Exception {
        QuickConsultationActivity ask = Robolectric.buildActivity(QuickConsultationActivity.class, new Intent()).setup().get();
        View page = ask.getWindow().getDecorView();
        AppTestSupport.clickText(page, "看过");
        AppTestSupport.type(page, "就诊医院", "市第一人民医院");
        AppTestSupport.clickText(page, "没看过");
        final String text = "孩子发烧三天了，退烧后又反复，要去医院吗？";
        ((EditText) ask.findViewById(R.id.et_quick_consulation_message)).setText(text);
        // Submitted through the button labelled 提交 rather than by its id, the way a user reaches
        // it.
        AppTestSupport.clickText(page, "提交");
        final List<Map<String, Object>> questions = server.list(AskHandlers.QUESTIONS);
        StubServerRule.await(() -> asked(questions, text) != null);
        assertEquals(1, ((Number) asked(questions, text).get("questionType")).intValue());
    }

    /**
     * Follows a lab report record from the case area into a question and back out through the
     * chat's case tile to the record's web page.
     */
    @Test
    public void aRecordOfTheCaseAreaChosenFromTheTabsFormGoesWithTheQuestion() throws Exception {
        // the user's lab report, uploaded in the case area (case type 3) and structured there
        JsonArray photos = MedicalCaseServerRulesTest.upload(account, 3, 1);
        // Attaches image bytes to the first uploaded record, using the imageId that the upload
        // returned.
        MedicalCaseServerRulesTest.photo(account, photos.get(0).getAsJsonObject().get("imageId").getAsLong(), "JPEGDATA");
        // Opens the ask-doctor tab the way a user reaches it, so the quick-question button starts
        // QuickConsultationActivity through a real Intent.
        AskDoctorMainActivity doctors = AppTestSupport.openFromTab(ConstantValues.DOCTOR_FRAGMENT_INDEX, "医生咨询", AskDoctorMainActivity.class);
        AppTestSupport.clickText(doctors.getWindow().getDecorView(), "快速提问");
        // waitForStarted returns the Intent that was started, so the activity gets the same extras
        // the app passed.
        QuickConsultationActivity ask = Robolectric.buildActivity(QuickConsultationActivity.class,
                AppTestSupport.waitForStarted(QuickConsultationActivity.class)).setup().get();
        // Every control of the form must be visible once scrolled to before any of it is used.
        assertOnScreen(ask.getWindow().getDecorView(), "添加图片", "添加病历", "看过", "没看过", "提交");
        AppTestSupport.clickText(ask.getWindow().getDecorView(), "添加病历");
        // The tap on 添加病历 must start MulCaseActivity for picking records.
        Intent pick = shadowOf(ask).getNextStartedActivity();
        assertEquals(MulCaseActivity.class.getName(), pick.getComponent().getClassName());

        MulCaseActivity cases = Robolectric.buildActivity(MulCaseActivity.class, pick).setup().get();
        final View list = cases.findViewById(R.id.lv_inquiry_main_list);
        // The records load asynchronously; the test waits until the lab report's row has text
        // before tapping it.
        StubServerRule.await(() -> AppTestSupport.findText(list, "化验报告单") != null);
        AppTestSupport.tap(AppTestSupport.findText(list, "化验报告单"));
        AppTestSupport.clickText(cases.getWindow().getDecorView(), "提交");
        // The picker must finish with result code 101. Robolectric does not pass a result between
        // activities built separately, so the test hands the result Intent back to the asking
        // screen itself.
        assertEquals(101, shadowOf(cases).getResultCode());
        shadowOf(ask).receiveResult(pick, 101, shadowOf(cases).getResultIntent());

        final String text = "化验单上白细胞偏高，需要吃消炎药吗？";
        ((EditText) ask.findViewById(R.id.et_quick_consulation_message)).setText(text);
        AppTestSupport.clickText(ask.getWindow().getDecorView(), "提交");
        final List<Map<String, Object>> questions = server.list(AskHandlers.QUESTIONS);
        StubServerRule.await(() -> asked(questions, text) != null);
        // caseInfo holds the records sent with the question; it must contain exactly one entry,
        // the chosen lab report.
        List<?> attached = (List<?>) asked(questions, text).get("caseInfo");
        assertEquals(1, attached.size());
        assertEquals("化验报告单", ((Map<?, ?>) attached.get(0)).get("caseName"));

        // in the question's chat the case tile opens that record's page
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, AppTestSupport.waitForStarted(ChatActivity.class)).setup().get();
        // The chat shows the attached records as tiles in this container, filled after the
        // question loads, hence the wait on its child count.
        final ViewGroup tiles = (ViewGroup) chat.findViewById(R.id.horizontal_gridview);
        StubServerRule.await(() -> tiles.getChildCount() > 0);
        AppTestSupport.tap(tiles.getChildAt(0));
        // Tapping the tile must start HTML5Activity; it is built from the started Intent so it
        // loads the address the chat passed.
        HTML5Activity page = Robolectric.buildActivity(HTML5Activity.class, AppTestSupport.waitForStarted(HTML5Activity.class)).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.luck_webview)).getLastLoadedUrl();
        // The loaded address must end with srId set to the caseId the server stored for the
        // attached record, which ties the tile to that record.
        assertEquals(true, url.endsWith("/jkda-h5/blb/weixin/DAMedrept.htm?srId=" + ((Map<?, ?>) attached.get(0)).get("caseId")));
        // The content that page(url) returns for that address must name the record.
        assertEquals(true, page(url).contains("化验报告单"));
    }

    /** Each word shows on a view that has room on the screen once scrolled to, as a user scrolls. */
    public static void assertOnScreen(View page, String... words) {
        // For each word, find its view, ask its parents to bring it into view, then require it to
        // be shown, to have height and to have some part visible.
        for (String word : words) {
            View v = AppTestSupport.findText(page, word);
            if (v != null) {
                // Passing true as the immediate flag asks for a jump without animated scrolling,
                // so the checks below see the final position.
                v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            }
            // A missing view fails with the word as the message. A zero height also fails, as does
            // a view with no visible part, because getGlobalVisibleRect returns false in that
            // case.
            assertEquals(word, true, v != null && v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }

    /**
     * Returns the first question with exactly this text, or null if none has arrived yet; it holds
     * the list's monitor like the other scans.
     */
    private static Map<String, Object> asked(List<Map<String, Object>> questions, String text) {
        synchronized (questions) {
            for (Map<String, Object> q : questions) {
                if (text.equals(q.get("text"))) {
                    return q;
                }
            }
        }
        return null;
    }

    @Test
    public void answeredQuestionIsListedUnreadInMyConsultations() throws Exception {
        // Seeds a question on the server with the value 102 and answers it, so the list loads an
        // answered entry without going through the asking screens.
        int id = AskHandlers.ask(server, account, "宝宝湿疹反复发作，需要用激素药膏吗？", 102);
        AskHandlers.answer(server, id, "先用保湿霜，严重时短期外用弱效激素。");

        MyConsultationActivity activity = Robolectric.buildActivity(MyConsultationActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lv_my_consultation_list);
        final ListView list = pull.getRefreshableView();
        // The list's adapter is set once the server responds; the test waits until it has at least
        // one row.
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // getView with a null convertView inflates a new row bound to item 0, whether or not the
        // list has laid out any children.
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(row);
        TextView title = (TextView) row.findViewById(R.id.tv_my_consultation_title);
        assertEquals(true, title.getText().toString().contains("宝宝湿疹"));
        // An answered question that has not been rated must show 待评价 as its state.
        assertEquals("待评价", ((TextView) row.findViewById(R.id.tv_my_consultation_state)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_my_consultation_read).getVisibility());
        // the unread mark has room to show
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(true, row.findViewById(R.id.iv_my_consultation_read).getMeasuredWidth() > 0);
    }

    @Test
    public void myConsultationOpensTheDetailWithTheDoctorsReply() throws Exception {
        int id = AskHandlers.ask(server, account, "膝盖爬楼梯时疼痛，休息后好转，是关节炎吗？", 101);
        AskHandlers.answer(server, id, "可能是髌骨软骨磨损，建议拍片检查。");

        MyConsultationActivity my = Robolectric.buildActivity(MyConsultationActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) my.findViewById(R.id.lv_my_consultation_list)).getRefreshableView();
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Clicking item 0 must start ConsultationDetailActivity, carrying the seeded question's
        // id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(my).getNextStartedActivity();
        assertEquals(ConsultationDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("questionId", 0));

        ConsultationDetailActivity detail = Robolectric.buildActivity(ConsultationDetailActivity.class, open).setup().get();
        final ListView replies = ((PullToRefreshListView) detail.findViewById(R.id.lv_consultation_detail_list)).getRefreshableView();
        // The detail list's adapter is a HeaderViewListAdapter. The wait counts rows of the
        // wrapped adapter, so header and footer views are not counted as rows.
        StubServerRule.await(() -> replies.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter().getCount() > 0);
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter();
        StringBuilder shown = new StringBuilder();
        // Texts from all rows are gathered, so the reply is found whichever row shows it.
        for (int i = 0; i < rows.getCount(); i++) {
            texts(rows.getView(i, null, replies), shown);
        }
        assertEquals(true, shown.toString().contains("髌骨软骨磨损"));
        // the reply's row: the doctor's name and title above the reply
        View reply = rows.getView(rows.getCount() - 1, null, replies);
        reply.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        reply.layout(0, 0, 320, reply.getMeasuredHeight());
        // top gives a view's position within the row; the doctor's name and title must both sit
        // above the reply text.
        int words = top(AppTestSupport.findText(reply, "可能是髌骨软骨磨损，建议拍片检查。"), reply);
        assertEquals(true, top(AppTestSupport.findText(reply, "张明"), reply) < words
                && top(AppTestSupport.findText(reply, "主任医师"), reply) < words);
        // the picture buttons under the list show their words
        assertOnScreen(detail.getWindow().getDecorView(), "图片", "语音");
    }

    @Test
    public void theDetailsEvaluationRatesTheAnswer() throws Exception {
        int id = AskHandlers.ask(server, account, "头皮屑很多还有点痒，用什么洗发水好？", 101);
        AskHandlers.answer(server, id, "可以用含酮康唑的洗剂，每周两次。");
        // Opens the detail directly with the question id, the extra that the list passes.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConsultationDetailActivity.class).putExtra("questionId", id);
        ConsultationDetailActivity detail = Robolectric.buildActivity(ConsultationDetailActivity.class, open).setup().get();
        final View evaluate = detail.findViewById(R.id.titleRightButton);
        // The test waits for the title bar's right button to become visible before clicking 去评价,
        // which must start CommentActivity.
        StubServerRule.await(() -> evaluate.getVisibility() == View.VISIBLE);
        AppTestSupport.clickText(detail.getWindow().getDecorView(), "去评价");
        Intent comment = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());

        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, comment).setup().get();
        final View page = screen.getWindow().getDecorView();
        // The comment screen loads the question first; the doctor's name showing marks that the
        // load has finished.
        StubServerRule.await(() -> AppTestSupport.findText(page, "张明") != null);
        // 不满意 needs words before it can be sent.
        View rating = (View) AppTestSupport.findText(page, "不满意").getParent();
        ((ViewGroup) rating).getChildAt(0).performClick();
        View submit = AppTestSupport.findText(page, "提交评价");
        // With 不满意 chosen and no words typed, the submit button must be disabled; typing text is
        // what lets the click below go through.
        assertEquals(false, submit.isEnabled());
        ((EditText) screen.findViewById(R.id.et_comment_value)).setText("回答太简单了");
        submit.performClick();

        // The screen finishing marks that the rating has been sent.
        StubServerRule.await(screen::isFinishing);
        Map<String, Object> q = AskHandlers.question(server, id);
        // The stored question must now have state 3, evaluate 3 for 不满意, and the words that were
        // typed.
        assertEquals(3, ((Number) q.get("state")).intValue());
        assertEquals(3, ((Number) q.get("evaluate")).intValue());
        assertEquals("回答太简单了", q.get("evaluateContent"));
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by a newline.
     * Views such as EditText and Button are TextViews, so their text is included; other leaf views
     * add nothing.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
