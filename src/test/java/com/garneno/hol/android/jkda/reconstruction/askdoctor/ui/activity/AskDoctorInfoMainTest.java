/*
 * Opens the doctor page for operator "1001" (doctor id 101), optionally logged in, and waits for
 * the server-filled name. From there the tests check four things: the follow toggle against the
 * stub server's FOLLOWS map, and the ask button picking a new consultation or the open question.
 * They also check that following while logged out starts the login screen, and that the doctor's
 * article list and its empty state render. Each test reads started activities through
 * Robolectric's shadow of the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.AskDoctorInfoParam;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.stubserver.AskHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor page the ask screens open: follow, ask, the doctor's articles.
 */
@RunWith(StubServerRule.Runner.class)
public class AskDoctorInfoMainTest {

    /**
     * A null account skips the login, leaving the page logged out for the tests that need that.
     */
    private AskDoctorInfoMain open(String account) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (account != null) {
            AreaTestSupport.login(RuntimeEnvironment.getApplication(), account);
        }
        Intent intent = new Intent(app, AskDoctorInfoMain.class);
        // The param is written to a bundle and merged into the intent's extras, where the activity
        // reads it back.
        intent.putExtras(new AskDoctorInfoParam("1001", 101, 1).writeToBundle());
        final AskDoctorInfoMain activity = Robolectric.buildActivity(AskDoctorInfoMain.class, intent).setup().get();
        // The page fills in from the server asynchronously. Once the name shows, the follow state
        // and the buttons are loaded too.
        StubServerRule.await(() -> "张明".contentEquals(((TextView) activity.findViewById(R.id.tv_doctor_name)).getText()));
        return activity;
    }

    @Test
    public void followsAndUnfollowsTheDoctor() throws Exception {
        TextView follow = (TextView) open("880031").findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        StubServerRule.await(() -> "已关注".contentEquals(follow.getText()));
        // FOLLOWS maps each account to the ids of the doctors it follows. It is a live view, so it
        // is read once and checked again after the second click.
        Map<String, List<String>> follows = StubServerRule.server().map(AskHandlers.FOLLOWS);
        assertTrue(follows.get("880031").contains("1001"));

        // A second tap on the same control unfollows, and the label returns to "关注".
        follow.performClick();
        StubServerRule.await(() -> "关注".contentEquals(follow.getText()));
        assertFalse(follows.get("880031").contains("1001"));
    }

    @Test
    public void asksANewQuestionOrGoesOnWithTheOpenOne() throws Exception {
        AskDoctorInfoMain activity = open("880032");
        // With no question open for this account, asking starts QuickConsultationActivity for
        // doctor 101.
        activity.findViewById(R.id.tv_begin_ask).performClick();
        // peek waits without consuming the start. getNextStartedActivity then consumes it, so the
        // next check sees only the later start.
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickConsultationActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(101, ask.getIntExtra("doctorId", 0));

        // Seeding an open question with the same doctor id switches the same button to continue
        // that chat.
        int id = AskHandlers.ask(StubServerRule.server(), "880032", "最近血压偏高，早上起来头晕，需要吃药吗？", 101);
        activity.findViewById(R.id.tv_begin_ask).performClick();
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id, chat.getIntExtra("questionId", 0));
    }

    @Test
    public void followingNeedsALogin() throws Exception {
        AskDoctorInfoMain activity = open(null);
        // the doctor's name in the title leaves one 返回
        assertEquals(1, shown(activity.getWindow().getDecorView(), "返回"));
        // While logged out, tapping follow starts the login screen directly, so no wait is needed
        // before reading it.
        activity.findViewById(R.id.tv_follow).performClick();
        assertEquals(LoginTabsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTheArticlesOfTheDoctor() throws Exception {
        // The API services are rebuilt with a plain OkHttpClient before the page opens.
        ApiService.buildService(false, new HttpClient(new OkHttpClient()), RuntimeEnvironment.getApplication());
        AskDoctorInfoMain doctor = open(null);
        doctor.findViewById(R.id.ll_doctor_information).performClick();
        Intent intent = shadowOf(doctor).getNextStartedActivity();
        assertEquals("1001", intent.getStringExtra("operatorId"));
        final DoctorInformationActivity activity = Robolectric.buildActivity(DoctorInformationActivity.class, intent).setup().get();
        // Operator 1001 has two articles on the stub server. activity.list holds them once the
        // load completes.
        StubServerRule.await(() -> activity.list.size() == 2);
        // an article's title stands above its abstract
        ListView articles = ((PullToRefreshListView) activity.findViewById(R.id.prlv_doctor_information_list)).getRefreshableView();
        // Skipping the header views gives the first article row. The row is built outside any
        // window, so it is measured and laid out at 320 px to give real tops.
        View row = articles.getAdapter().getView(articles.getHeaderViewsCount(), null, articles);
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 320, row.getMeasuredHeight());
        // A smaller top means the title sits above the abstract within the row.
        assertTrue(top(findText(row, "高血压患者的饮食要点"), row) < top(findText(row, "少盐多菜，控制体重。"), row));

        // Operator 9999 has no articles, so the same intent must show the empty-state image and
        // text.
        intent.putExtra("operatorId", "9999");
        final DoctorInformationActivity none = Robolectric.buildActivity(DoctorInformationActivity.class, intent).setup().get();
        StubServerRule.await(() -> none.findViewById(R.id.ll_no_data_image_view).getVisibility() == View.VISIBLE);
        assertTrue(findText(none.getWindow().getDecorView(), "暂无医生资讯").isShown());
    }

    /**
     * Counts the shown TextViews whose text matches. contentEquals compares against a CharSequence
     * without converting it.
     */
    private static int shown(View v, String text) {
        int n = v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += shown(((ViewGroup) v).getChildAt(i), text);
            }
        }
        return n;
    }
}
