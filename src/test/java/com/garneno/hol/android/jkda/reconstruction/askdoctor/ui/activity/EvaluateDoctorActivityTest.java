/*
 * Tests the doctor-evaluation screen for a question owned by the logged-in account. Each test
 * seeds a question through AskHandlers.ask and sometimes answers it. It then opens
 * EvaluateDoctorActivity with the question id, sets the rating bar and taps submit. The outcome is
 * read either from the stub server's question record (state and evaluate) or from the latest
 * toast.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Evaluating the doctor who answered a question.
 */
@RunWith(StubServerRule.Runner.class)
public class EvaluateDoctorActivityTest {

    /**
     * Used both for the login and as the asker, so the seeded questions belong to the logged-in
     * user.
     */
    private static final String ACCOUNT = "880002";
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerRule.server();
        AreaTestSupport.login(RuntimeEnvironment.getApplication(), ACCOUNT);
    }

    private EvaluateDoctorActivity open(int questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateDoctorActivity.class);
        intent.putExtra("EVALUTE_TYPE", 0);
        // The question id travels as a String extra, not an int.
        intent.putExtra("QUESTION_ID", String.valueOf(questionId));
        return Robolectric.buildActivity(EvaluateDoctorActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDoctorAndStoresFiveStars() throws Exception {
        final int id = AskHandlers.ask(server, ACCOUNT, "血脂偏高需要长期吃他汀吗？已经吃了三个月了", 101);
        AskHandlers.answer(server, id, "需要长期服用，定期复查肝功能。");
        EvaluateDoctorActivity activity = open(id);
        final TextView name = (TextView) activity.findViewById(R.id.tv_name);
        // The doctor's name appearing shows that the answered question's details have loaded
        // before the rating is given.
        StubServerRule.await(() -> "张明".contentEquals(name.getText()));

        ((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(5);
        activity.findViewById(R.id.tv_submit).performClick();

        final Map<String, Object> question = AskHandlers.question(server, id);
        // The poll rereads this same map, so it passes only once the stored record itself reaches
        // state 3.
        StubServerRule.await(() -> ((Number) question.get("state")).intValue() == 3);
        // The five-star submission is stored as evaluate 1.
        assertEquals(1, ((Number) question.get("evaluate")).intValue());
    }

    @Test
    public void aQuestionNobodyAnsweredCannotBeEvaluated() throws Exception {
        int id = AskHandlers.ask(server, ACCOUNT, "体检发现甲状腺结节，三毫米大小，要紧吗？", 101);
        EvaluateDoctorActivity activity = open(id);
        // Waits for the evaluation area to show before rating, so the submit acts on a loaded
        // screen.
        StubServerRule.await(() -> activity.findViewById(R.id.rl_evalute).getVisibility() == View.VISIBLE);

        ((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(4);
        activity.findViewById(R.id.tv_submit).performClick();

        StubServerRule.await(() -> "医生还未解答，暂不能评价".equals(ShadowToast.getTextOfLatestToast()));
        // The refused evaluation leaves the unanswered question at state 0.
        assertEquals(0, ((Number) AskHandlers.question(server, id).get("state")).intValue());
    }

    @Test
    public void noStarsNoSubmission() throws Exception {
        int id = AskHandlers.ask(server, ACCOUNT, "孩子晚上睡觉磨牙是不是缺钙，需要补吗？", 102);
        EvaluateDoctorActivity activity = open(id);
        // No rating has been set, so submit is rejected at once with a toast and needs no await.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请为医生评价", ShadowToast.getTextOfLatestToast());
    }
}
