/*
 * Walks the drug consultation path from end to end. It logs in, opens the ask-doctor tab labelled
 * 药品咨询, taps 快速提问 and builds the DrugConsultationActivity from the started Intent. It checks the
 * form's controls with QuestionJobsTest.assertOnScreen, then types and submits a question. It then
 * waits until the stub server has stored the question under this account and the chat has opened
 * for its id.
 */
package com.garneno.hol.android.jkda.inquiry.consultation.drug;

import android.content.Intent;
import android.widget.EditText;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.inquiry.consultation.QuestionJobsTest;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorMainActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drug consultation, opened from the ask-doctor tab: every control shows, the question reaches the server and its chat opens. */
@RunWith(StubServerRule.Runner.class)
public class DrugConsultationActivityTest {

    @Test
    public void sendsTheDrugQuestionAndOpensItsChat() throws Exception {
        // There is no setUp here, so the server and the login are prepared inside the test.
        StubServer server = StubServerRule.server();
        LoginHandlers.Account me = AppTestSupport.account("abc123");
        AppTestSupport.loggedInAs(me);
        String account = String.valueOf(me.healthAccount);

        // The same ask-doctor screen as the quick consultation, reached through the tab labelled
        // 药品咨询.
        AskDoctorMainActivity pharmacists = AppTestSupport.openFromTab(ConstantValues.DOCTOR_FRAGMENT_INDEX, "药品咨询", AskDoctorMainActivity.class);
        AppTestSupport.clickText(pharmacists.getWindow().getDecorView(), "快速提问");
        DrugConsultationActivity activity = Robolectric.buildActivity(DrugConsultationActivity.class,
                AppTestSupport.waitForStarted(DrugConsultationActivity.class)).setup().get();
        QuestionJobsTest.assertOnScreen(activity.getWindow().getDecorView(), "添加图片", "添加病历", "提交");
        final String text = "阿莫西林和布洛芬可以一起吃吗？饭前还是饭后？";
        ((EditText) activity.findViewById(R.id.et_after_consulation_message)).setText(text);
        activity.findViewById(R.id.titleRightButton).performClick();

        final List<Map<String, Object>> questions = server.list(AskHandlers.QUESTIONS);
        // A one-element array lets the polling lambda pass the matched question out, because a
        // lambda can only capture effectively final locals.
        final Map<String, Object>[] asked = new Map[1];
        // Each poll rescans the whole list under its monitor and keeps the last match; the poll
        // succeeds once any match has been stored.
        StubServerRule.await(() -> {
            synchronized (questions) {
                for (Map<String, Object> q : questions) {
                    if (text.equals(q.get("text"))) {
                        asked[0] = q;
                    }
                }
            }
            return asked[0] != null;
        });
        assertEquals(account, asked[0].get("owner"));

        // The chat opens only after the submit has completed, so the test waits for a started
        // Intent before reading it.
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must be opened with the id the server gave the question.
        assertEquals(((Number) asked[0].get("id")).intValue(), chat.getIntExtra("questionId", 0));
    }
}
