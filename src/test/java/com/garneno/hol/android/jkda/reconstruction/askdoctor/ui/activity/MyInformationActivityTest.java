package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivityTest;
import com.garneno.hol.android.jkda.activity.personalcenter.MoreActivity;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;

import org.robolectric.shadows.ShadowDialog;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findHint;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.tap;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStartedActivity;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My information: the all-consultations tab lists the user's question from the server; a video
 * consultation waiting for payment opens its detail, which leads on to payment and dials customer
 * service; a question opens its chat, live while open (the doctor's reply shows, and so does one
 * given while the chat is open, what is typed is sent, the next user sees none of it) and as
 * history once evaluated (with the doctor's reply, and 再次提问 going on with the doctor).
 */
@RunWith(StubServerRule.Runner.class)
public class MyInformationActivityTest {

    @Test
    public void listsTheUsersQuestion() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account me = account("abc123");
        loggedInAs(me);
        String account = String.valueOf(me.healthAccount);
        AskHandlers.ask(server, account, "经常头痛，晚上睡不好，要做什么检查？", 102);

        MyInformationActivity activity = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        waitLoaded(activity);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.ls_information_list);
        final ListView list = pull.getRefreshableView();
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_information_question_title)).getText().toString().contains("经常头痛"));
        // the tabs over the list show their words
        for (String tab : new String[]{"全部", "图文咨询", "视频咨询"}) {
            assertTrue(tab, findText(activity.getWindow().getDecorView(), tab).isShown());
        }
    }

    @Test
    public void aVideoConsultationWaitingForPaymentIsPaidFromItsDetail() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // a finished three-minute call with doctor 101, priced as the call screen asks at its end
        post("/jkda/mobile/wys/getVideoCost.json", "docId", "101", "oftentime", "3", "healthAccount", String.valueOf(a.healthAccount));
        // a ChunYu doctor's order left unpaid has no row in 我的咨询: the Me tab's badge counts the call only
        post("/jkda/mobile/order/createOrderOfChunYu.json", "healthAccount", String.valueOf(a.healthAccount), "doctorAccount", "CY_cy1", "ordersMoney", "30.0");
        final View me = Robolectric.buildActivity(MainFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)
                .putExtra("index", ConstantValues.PERSONAL_FRAGMENT_INDEX)).setup().get().getWindow().getDecorView();
        StubServerRule.await(() -> me.findViewById(R.id.ll_consulte_status).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) me.findViewById(R.id.ll_consulte_status)).getText().toString());

        tapFirstConsultation();
        final View detail = Robolectric.buildActivity(WYSAskDetailActivity.class, waitForStarted(WYSAskDetailActivity.class))
                .setup().get().getWindow().getDecorView();
        StubServerRule.await(() -> findText(detail, "订单状态:订单待支付") != null && findText(detail, "去支付").isShown());
        clickText(detail, "去支付");
        waitForStarted(WXPayEntryActivity.class);

        clickText(detail, "联系客服：4000000000");
        Intent dial = waitForStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void anOpenQuestionsChatShowsTheReplyAndSendsWhatIsTypedForItsUserOnly() throws Exception {
        String account = logIn();
        // another question to the same doctor, answered: its reply is no part of this question's chat
        AskHandlers.answer(StubServerRule.server(), AskHandlers.ask(StubServerRule.server(), account, "膝盖下楼时疼，要拍片吗？", 101), "先休息两周，不好再拍片。");
        int id = AskHandlers.ask(StubServerRule.server(), account, "胃胀气，饭后更明显，要做胃镜吗？", 101);
        AskHandlers.answer(StubServerRule.server(), id, "先少吃产气食物，两周不好再做胃镜。");
        View chat = openFirstChat();
        waitShown(chat, "先少吃产气食物，两周不好再做胃镜。");
        assertNull(findText(chat, "先休息两周，不好再拍片。"));
        // the doctor replies again while the user stays on the chat
        AskHandlers.answer(StubServerRule.server(), id, "可以饭后散步半小时。");
        waitShown(chat, "可以饭后散步半小时。");
        type(chat, "输入消息", "吃完饭就胀，不反酸");
        Rect send = new Rect();
        // 发送 lies whole on the screen, and the input beside it is no narrower than it
        assertTrue(findText(chat, "发送").getGlobalVisibleRect(send) && send.width() == findText(chat, "发送").getWidth()
                && findHint(chat, "输入消息").getWidth() >= send.width());
        clickText(chat, "发送");
        waitShown(chat, "吃完饭就胀，不反酸");

        // the user logs out; the next user of the phone asks the same doctor and sees none of it
        clickText(openFromTab(ConstantValues.PERSONAL_FRAGMENT_INDEX, "设置", MoreActivity.class).getWindow().getDecorView(), "退出登录");
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitForStarted(MainFragmentActivity.class);
        AskHandlers.ask(StubServerRule.server(), logIn(), "饭后胃胀，偶尔打嗝，要紧吗？", 101);
        View next = openFirstChat();
        waitShown(next, "发送");
        assertNull(findText(next, "吃完饭就胀，不反酸"));
        assertNull(findText(next, "先少吃产气食物，两周不好再做胃镜。"));
    }

    @Test
    public void anEvaluatedQuestionsChatShowsTheDoctorsReply() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // an earlier question to the same doctor is no part of this one's history
        int earlier = AskHandlers.ask(StubServerRule.server(), String.valueOf(a.healthAccount), "膝盖下楼时疼，要拍片吗？", 101);
        AskHandlers.answer(StubServerRule.server(), earlier, "先休息两周，不好再拍片。");
        int id = AskHandlers.ask(StubServerRule.server(), String.valueOf(a.healthAccount), "脚后跟早上起床时疼，走一会儿好些？", 101);
        AskHandlers.answer(StubServerRule.server(), id, "像足底筋膜炎，注意拉伸，穿软底鞋。");
        post("/jkda/mobile/wys/sendEvaluate.json", "questionId", String.valueOf(id), "evaluate", "1");
        tapFirstConsultation();
        View chat = Robolectric.buildActivity(ChatActivity.class, waitForStarted(ChatActivity.class)).setup().get().getWindow().getDecorView();
        waitShown(chat, "像足底筋膜炎，注意拉伸，穿软底鞋。");
        assertNull(findText(chat, "先休息两周，不好再拍片。"));
        // 再次提问 goes on with the question still open to that doctor
        clickText(chat, "再次提问");
        assertEquals(earlier, waitForStarted(ChatActivity.class).getIntExtra("questionId", 0));
    }

    /** A new account logs in on the login screen; returns its health account. */
    private static String logIn() throws Exception {
        LoginHandlers.Account a = account("abc123");
        LoginTabsActivityTest.passwordLogin(Robolectric.buildActivity(LoginTabsActivity.class).setup().get(), a.telephone, "abc123");
        waitForStarted(MainFragmentActivity.class);
        return String.valueOf(a.healthAccount);
    }

    /** Opens the chat of the first question of 我的咨询. */
    private static View openFirstChat() throws Exception {
        tapFirstConsultation();
        return Robolectric.buildActivity(ChatActivity.class, waitForStarted(ChatActivity.class)).setup().get().getWindow().getDecorView();
    }

    /**
     * Waits until the list has loaded: while it loads, 数据获取中... stands in its place (out of the
     * view tree), and the list found by id would be the next tab's.
     */
    private static void waitLoaded(MyInformationActivity mine) throws Exception {
        StubServerRule.await(() -> findText(mine.getWindow().getDecorView(), "数据获取中...") == null);
    }

    /** Opens 我的咨询 from the Me tab and taps its first row. */
    private static void tapFirstConsultation() throws Exception {
        MyInformationActivity mine = openFromTab(ConstantValues.PERSONAL_FRAGMENT_INDEX, "我的咨询", MyInformationActivity.class);
        waitLoaded(mine);
        final ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.ls_information_list)).getRefreshableView();
        // the rows are laid out on the screen, under the tabs
        StubServerRule.await(() -> rows.getChildCount() > rows.getHeaderViewsCount());
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, rows.getItemIdAtPosition(first));
    }
}
