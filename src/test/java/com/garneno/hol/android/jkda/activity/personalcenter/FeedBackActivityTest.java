/*
 * Fills FeedBackActivity's content field through typeIn and presses "提交", then reads the server's
 * feedback list. For a written text, the test waits for one new entry, checks its suggestContent
 * and healthAccount against the logged-in account, and then waits for the "发送成功" toast. An empty
 * text must give the refusal toast with no wait at all.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.PersonalCenterHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback: what the user writes reaches the server; an empty text is refused on the screen.
 */
@RunWith(StubServerRule.Runner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackIsSent() throws Exception {
        LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        // The server's list of received feedback; the count taken here is where the new entry will
        // sit.
        final List<Map<String, Object>> feedback = StubServerRule.server().list(PersonalCenterHandlers.FEEDBACK);
        final int before = feedback.size();
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        typeIn(screen, "希望增加夜间模式");
        clickText(screen.getWindow().getDecorView(), "提交");

        // Polled rather than checked once, since the send need not be finished when the click
        // returns.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.size() == before + 1;
            }
        });
        // The new entry is at index before, for example index 3 when three entries were there
        // already.
        Map<String, Object> sent = feedback.get(before);
        assertEquals("希望增加夜间模式", sent.get("suggestContent"));
        // healthAccount may arrive as any numeric type, so it is compared as a long.
        assertEquals(account.healthAccount, ((Number) sent.get("healthAccount")).longValue());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The content field has the focus, as after the user typed (Robolectric's getCurrentFocus gives only what is set). */
    private static void typeIn(FeedBackActivity screen, String text) {
        EditText content = (EditText) screen.findViewById(R.id.feed_back_content);
        shadowOf(screen).setCurrentFocus(content);
        content.setText(text);
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        loggedInAs(account("abc123"));
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        typeIn(screen, "");

        clickText(screen.getWindow().getDecorView(), "提交");

        // Checked straight after the click, with no waiting: the refusal happens on the screen
        // without a request.
        assertEquals("意见反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
