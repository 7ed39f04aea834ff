/*
 * Opens HistoryChatActivity for a question seeded and answered on the stub server. While the
 * question is open, the activity starts ChatActivity and finishes. After an evaluation closes the
 * question, it stays open with HistoryChatFragment in its container and the question title shown.
 * The second test follows the forward into ChatActivity and runs a pause-to-resume cycle. It then
 * checks that the rebuilt chat shows the answer exactly once.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment.HistoryChatFragment;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivityTest;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * History chat: an open question goes on to the live chat; once evaluated (closed) it shows as
 * history, its question on top and the stored chat below.
 */
@RunWith(StubServerRule.Runner.class)
public class HistoryChatActivityTest {

    @Test
    public void openQuestionGoesToTheChatAndClosedOneShowsItsHistory() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account me = account("abc123");
        loggedInAs(me);
        String account = String.valueOf(me.healthAccount);
        // AskHandlers.ask returns the question id the stub server assigned, which every later
        // request and intent uses.
        int id = AskHandlers.ask(server, account, "血压150/100，头有点胀，要马上吃药吗？", 101);
        AskHandlers.answer(server, id, "建议今天就医，医生指导下用药。");
        // The same intent is reused for both openings. Only the question's state on the server
        // differs between them.
        Intent open = new Intent().putExtra("questionId", id).putExtra("userId", "1001");

        final HistoryChatActivity live = Robolectric.buildActivity(HistoryChatActivity.class, open).setup().get();
        // The open question makes the activity forward and finish, so waiting for finishing
        // ensures the forwarded start is recorded.
        StubServerRule.await(live::isFinishing);
        assertEquals(ChatActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // Evaluating through the stub server's HTTP endpoint closes the question without driving
        // any evaluation screen.
        HttpURLConnection evaluate = (HttpURLConnection) new URL(server.baseUrl()
                + "/jkda/mobile/wys/sendEvaluate.json?questionId=" + id + "&evaluate=1").openConnection();
        // A 200 confirms the evaluation was accepted before the second opening, which would
        // otherwise forward again.
        assertEquals(200, evaluate.getResponseCode());
        evaluate.disconnect();

        final HistoryChatActivity history = Robolectric.buildActivity(HistoryChatActivity.class, open).setup().get();
        // The history fragment arrives only after the server reply, so it is awaited before the
        // activity's state is checked.
        StubServerRule.await(() -> history.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HistoryChatFragment);
        assertFalse(history.isFinishing());
        // The title is the question text prefixed with "问：".
        assertEquals("问：血压150/100，头有点胀，要马上吃药吗？",
                ((TextView) history.findViewById(R.id.tv_inquiry_detail_main_question_title)).getText().toString());
    }

    @Test
    public void theChatShowsTheAnswerOnceWhenTheUserComesBackToIt() throws Exception {
        LoginHandlers.Account me = account("abc123");
        // The login goes through the login screen, and the main screen start is awaited before the
        // question is seeded.
        LoginTabsActivityTest.passwordLogin(Robolectric.buildActivity(LoginTabsActivity.class).setup().get(), me.telephone, "abc123");
        waitForStarted(MainFragmentActivity.class);
        String answer = "先查血常规，发热再拍胸片。";
        int id = AskHandlers.ask(StubServerRule.server(), String.valueOf(me.healthAccount), "咳嗽一周了，晚上更厉害，要拍胸片吗？", 101);
        AskHandlers.answer(StubServerRule.server(), id, answer);
        Intent open = new Intent().putExtra("questionId", id).putExtra("userId", "1001");
        final HistoryChatActivity live = Robolectric.buildActivity(HistoryChatActivity.class, open).setup().get();
        StubServerRule.await(live::isFinishing);

        // The forwarded intent, still carrying questionId and userId, is built into the real chat
        // screen.
        final ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(live).getNextStartedActivity()).setup();
        View screen = chat.get().getWindow().getDecorView();
        waitShown(screen, answer);
        // the user goes to another screen and comes back; the chat is read again
        final Fragment before = chat.get().getSupportFragmentManager().findFragmentById(R.id.container);
        chat.pause().stop().restart().start().resume();
        StubServerRule.await(() -> chat.get().getSupportFragmentManager().findFragmentById(R.id.container) != before);
        waitShown(screen, answer);
        // A count of 1 shows that reading the chat again replaced the earlier messages instead of
        // appending a second copy.
        assertEquals(1, shown(screen, answer));
    }

    /** How many views under root show the text on screen. */
    private static int shown(View root, String text) {
        // A view counts only if it is a TextView that isShown (which also requires its ancestors
        // to be visible) and its text matches exactly. Each child is then counted recursively.
        int n = root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += shown(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }
}
