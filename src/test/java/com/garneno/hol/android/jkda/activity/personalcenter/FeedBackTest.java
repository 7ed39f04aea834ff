/*
 * Sends feedback from the FeedBack screen by focusing its content field, setting the text and
 * clicking feed_back_sure. The test then waits until the server's feedback list has grown by one
 * and the same text appears in the screen's own view tree. The new entry is read at index before,
 * and its healthAccount is compared with the logged-in account's.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.view.View;
import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.PersonalCenterHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy settings' feedback screen: what the user writes reaches the server and is listed.
 */
@RunWith(StubServerRule.Runner.class)
public class FeedBackTest {

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final List<Map<String, Object>> feedback = StubServerRule.server().list(PersonalCenterHandlers.FEEDBACK);
        final int before = feedback.size();
        FeedBack screen = Robolectric.buildActivity(FeedBack.class).setup().get();
        final View root = screen.getWindow().getDecorView();
        EditText content = (EditText) screen.findViewById(R.id.feed_back_content);
        // The field gets focus before its text is set, as in FeedBackActivityTest.
        shadowOf(screen).setCurrentFocus(content);
        content.setText("字体太小");

        // The send button (feed_back_sure); its word comes with the feedback layout.
        screen.findViewById(R.id.feed_back_sure).performClick();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions sit in one poll, so the test does not depend on which of the two
                // happens first.
                return feedback.size() == before + 1 && findText(root, "字体太小") != null;
            }
        });
        // The account number may arrive as any numeric type, so it is compared as a long.
        assertEquals(a.healthAccount, ((Number) feedback.get(before).get("healthAccount")).longValue());
    }
}
