/*
 * Checks the disease history screen against data stored on the server held by StubServerRule. One
 * test saves a member record through updateMember.json and reads the marks and the family-row
 * navigation. One picks a past disease in the editor and reads the saved id back through
 * getMemberJkdaInfo.json. One starts the screen with no active network and retries from the error
 * view after restoring it. Each test logs in a fresh account made by account("abc123"), and the
 * screen receives that account's number in the "healthAccount" extra.
 */
package com.garneno.hol.android.jkda.healthrecord;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.DiseaseActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.DiseaseFamilyActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.DiseaseSingleActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static com.garneno.hol.android.jkda.search.ServerCalls.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Disease history: the saved past and family diseases of the user are marked on the history page,
 * and the family row opens the family-disease editor.
 */
@RunWith(StubServerRule.Runner.class)
public class DiseaseInfoActivityTest {

    @Test
    public void savedHistoriesAreMarked() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        // historyPast holds two ids, historyFamilylist is a JSON array encoded as a string (hence
        // the doubled escapes), and historyAllergicVoList is empty, so the allergy row is expected
        // to read 无.
        String json = "{\"healthAccount\":\"" + me + "\",\"name\":\"张三\",\"historyPast\":\"1,2\","
                + "\"historyFamilylist\":\"[{\\\"belongCode\\\":\\\"2\\\",\\\"diseaseId\\\":\\\"3\\\"}]\",\"historyAllergicVoList\":\"\"}";
        // success equal to 1 confirms that the record was stored before the screen loads it.
        assertEquals(1, post("/jkda/mobile/jkda/updateMember.json", "memberJson", json, "isUpdate", "1").get("success").getAsInt());

        final DiseaseInfoActivity screen = Robolectric.buildActivity(DiseaseInfoActivity.class,
                new Intent().putExtra("healthAccount", me)).setup().get();
        // The family row is waited for first; the past and allergy rows are then read at once on
        // the assumption that one load fills all three.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "有".contentEquals(((TextView) screen.findViewById(R.id.tv_familyHistory)).getText());
            }
        });
        assertEquals("有", ((TextView) screen.findViewById(R.id.tv_history)).getText().toString());
        assertEquals("无", ((TextView) screen.findViewById(R.id.tv_allergyHistory)).getText().toString());

        screen.findViewById(R.id.ll_familyHistory).performClick();
        Intent family = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiseaseFamilyActivity.class.getName(), family.getComponent().getClassName());
        // The family editor must receive the member's MemberInfoBean under
        // DiseaseActivity.MEMBERINFOBEAN, carrying the same health account.
        assertEquals(me, ((com.garneno.hol.android.jkda.common.bean.MemberInfoBean) family.getSerializableExtra(DiseaseActivity.MEMBERINFOBEAN)).getHealthAccount());
    }

    @Test
    public void aPastDiseaseIsPickedAndSaved() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        final String me = String.valueOf(a.healthAccount);
        final DiseaseInfoActivity info = Robolectric.buildActivity(DiseaseInfoActivity.class,
                new Intent().putExtra("healthAccount", me)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A new account has no past history saved, so 无 shows that the first load has
                // finished before 既往史 is clicked.
                return "无".contentEquals(((TextView) info.findViewById(R.id.tv_history)).getText());
            }
        });
        clickText(info.getWindow().getDecorView(), "既往史");
        Intent single = shadowOf(info).getNextStartedActivity();
        assertEquals(DiseaseSingleActivity.class.getName(), single.getComponent().getClassName());

        final DiseaseSingleActivity screen = Robolectric.buildActivity(DiseaseSingleActivity.class, single).setup().get();
        assertEquals("既往病史", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.View list = screen.findViewById(R.id.diseases_list);
                // The list is given a fixed 1080 by 1920 size and laid out on each check, so rows
                // that arrive after the first pass get views that findText can reach.
                list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                        android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return findText(list, "糖尿病") != null;
            }
        });
        clickText(screen.getWindow().getDecorView(), "糖尿病");
        clickText(screen.getWindow().getDecorView(), "保存");
        // The editor finishing itself marks the save as done before the server is asked.
        waitFor(screen::isFinishing);
        // The first past-history entry stored for the member must hold diseaseIds "2", the id
        // saved for 糖尿病.
        assertEquals("2", post("/jkda/mobile/jkda/getMemberJkdaInfo.json", "healthAccount", me).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("historyPastVoList").get(0).getAsJsonObject().get("diseaseIds").getAsString());
    }

    @Test
    public void aFailedLoadIsRetriedFromTheErrorView() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        String me = String.valueOf(a.healthAccount);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be put back; setting null makes the
        // screen see no active network.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        final DiseaseInfoActivity screen = Robolectric.buildActivity(DiseaseInfoActivity.class,
                new Intent().putExtra("healthAccount", me)).setup().get();
        // With no network the first load fails, and the retry text is shown in its place.
        waitShown(screen.getWindow().getDecorView(), "加载失败，点击重试");

        // The network is restored before the click, so the retry can load and show 既往史 with 无 for
        // a new account.
        shadowOf(cm).setActiveNetworkInfo(online);
        clickText(screen.getWindow().getDecorView(), "加载失败，点击重试");
        waitShown(screen.getWindow().getDecorView(), "既往史");
        assertEquals("无", ((TextView) screen.findViewById(R.id.tv_history)).getText().toString());
    }
}
