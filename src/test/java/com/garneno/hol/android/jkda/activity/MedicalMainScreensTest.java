/*
 * Drives two legacy screens in Robolectric against the stub server that StubServerRule's runner
 * provides. The first test sets the application's report flag to -1 before it builds
 * MedicalMainActivity, so the flag can reach 0 only through the screen's own work. The second test
 * seeds the server through AskHandlers with two questions to the first listed doctor. One comes
 * from the logged-in user and is answered but not evaluated. The other comes from a different
 * health account and is answered and evaluated. The test then opens that doctor's question list
 * and checks which rows appear and where 我要提问 leads.
 */
package com.garneno.hol.android.jkda.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDocotorAllQuesActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.page;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;

/**
 * The legacy medical main screen asks the server for the account's report state; the legacy
 * question list of a doctor shows the finished questions that doctor answered, and 我要提问 opens
 * the chat of the question still open with that doctor.
 */
@RunWith(StubServerRule.Runner.class)
public class MedicalMainScreensTest {

    @Test
    public void medicalMainLoadsTheReportState() throws Exception {
        loggedInAs(account("abc123"));
        // -1 differs from the 0 awaited below, so the wait cannot pass on a value left over from
        // login or an earlier test.
        JztApplication.getInstance().setIsReport(-1);

        Robolectric.buildActivity(MedicalMainActivity.class).setup();

        // The state arrives asynchronously, so the test polls the flag rather than reading it
        // right after setup.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return JztApplication.getInstance().getIsReport() == 0;
            }
        });
    }

    @Test
    public void questionsToTheDoctorAreListed() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        // This is the first entry of the stub server's doctor list, and both questions below are
        // addressed to its docId.
        Map<String, Object> doctor = StubServerRule.server().<Map<String, Object>>list(AskHandlers.DOCTORS).get(0);
        // The value is read through Number because the map's numeric type isn't fixed; intValue
        // gives the int that ask and the intent extra take.
        int docId = ((Number) doctor.get("docId")).intValue();
        // The returned id is kept to compare with the questionId that 我要提问 passes to ChatActivity
        // at the end.
        int question = AskHandlers.ask(StubServerRule.server(), String.valueOf(a.healthAccount), "头痛三天了怎么办", docId);
        AskHandlers.answer(StubServerRule.server(), question, "多喝水，注意休息");
        // another user's question, answered and evaluated (finished): only such are listed
        int done = AskHandlers.ask(StubServerRule.server(), "880004", "失眠一个月了怎么办", docId);
        AskHandlers.answer(StubServerRule.server(), done, "睡前一小时不看手机");
        // The evaluation goes through the server's own HTTP endpoint with evaluate=1, not through
        // a handler call.
        page(StubServerRule.server().baseUrl() + "/jkda/mobile/wys/sendEvaluate.json?questionId=" + done + "&evaluate=1");
        // docId and docType go as int extras, and user and operatorId go as strings built with
        // String.valueOf.
        Intent intent = new Intent(app(), AskDocotorAllQuesActivity.class)
                .putExtra("user", String.valueOf(a.healthAccount)).putExtra("docId", docId)
                .putExtra("docType", 1).putExtra("operatorId", String.valueOf(doctor.get("operatorId")));

        final View root = Robolectric.buildActivity(AskDocotorAllQuesActivity.class, intent).setup().get()
                .getWindow().getDecorView();

        // The finished question's text appearing shows that the list request has returned and its
        // rows are bound.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(root, "失眠一个月了怎么办") != null;
            }
        });
        // a row shows the question above its answer; the open question is in its asker's lists only
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findText(root, "失眠一个月了怎么办").getTop() < findText(root, "睡前一小时不看手机").getTop());
        // The user's own question is answered but never evaluated, so it must not be in this list.
        assertNull(findText(root, "头痛三天了怎么办"));
        clickText(root, "我要提问");
        // 0 is the default when the extra is absent, so a missing questionId fails the check
        // unless the seeded id were 0.
        assertEquals(question, waitForStarted(ChatActivity.class).getIntExtra("questionId", 0));
    }
}
