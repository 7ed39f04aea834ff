package com.garneno.hol.android.jkda.reconstruction.game;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthManagementListActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthRecordTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.WriteXyIndexDataActivity;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.search.ServerCalls;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.page;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The blood-pressure game page: it opens the server's game index; the page's "round:" link opens
 * the blood-pressure record for that round, and "xyxs://SecKill" looks for a family doctor (or
 * asks a logged-out user to log in). A blood pressure recorded from the game leads on to the
 * round's questionnaire. Finishing the five rounds marks the game finished.
 */
@RunWith(StubServerRule.Runner.class)
public class GameKillerWebViewActivityTest {

    /**
     * Logged in before every test; it is also the healthId and userId in the game URLs and the key
     * of the end flag, so these must agree.
     */
    private static final String ACCOUNT = "91013";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, ACCOUNT);
    }

    /**
     * Built from ApiConfig's anchor host on every call; the other page URLs in this class are made
     * by string replacement on it.
     */
    private static String gameIndex() {
        return ApiConfig.getInstance().getHOST_ANCHOR()
                + "/static/html/share/views/bloodPressureOfKiller/gameIndex.html?healthId=" + ACCOUNT;
    }

    @Test
    public void theGameOpensAndItsLinksLeadToTheRecordAndTheFamilyDoctor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameKillerWebViewActivity.class).putExtra("web_url", gameIndex());
        GameKillerWebViewActivity game = Robolectric.buildActivity(GameKillerWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) game.findViewById(R.id.healcard_web);
        // The activity must load web_url unchanged, including its healthId query.
        assertEquals(gameIndex(), shadowOf(web).getLastLoadedUrl());
        // the title row (后退, 返回) sits above the page
        ViewGroup page = (ViewGroup) web.getParent();
        // Compares child positions in the shared parent: the row holding 返回 must come before the
        // WebView.
        assertTrue(page.indexOfChild((View) findText(page, "返回").getParent()) < page.indexOfChild(web));
        // A real HTTP request to the stub server, checking that the page the WebView points at
        // exists.
        assertEquals(200, ((HttpURLConnection) new URL(gameIndex()).openConnection()).getResponseCode());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client handled the link itself instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "round:3"));
        Intent record = shadowOf(game).getNextStartedActivity();
        assertEquals(HealthRecordTabsActivity.class.getName(), record.getComponent().getClassName());
        // The round number goes over as a string extra, here "3", together with the isGameKiller
        // flag.
        assertEquals("3", record.getStringExtra("round"));
        assertTrue(record.getBooleanExtra("isGameKiller", false));

        // not signed with a family doctor: the list of family doctors opens
        assertTrue(client.shouldOverrideUrlLoading(web, "xyxs://SecKill"));
        // The family-doctor check waits on a server reply, so the test polls until the next
        // started activity is the family doctor list.
        StubServerRule.await(() -> {
            Intent next = shadowOf(game).peekNextStartedActivity();
            return next != null && HealthManagementListActivity.class.getName().equals(next.getComponent().getClassName());
        });

        // Setting login_val to 0 makes the user look logged out; clearing earlier starts makes
        // sure the next intent read comes from this click.
        GlobalUtil.sharedPreferencesSaveOrUpdate(game, "login_val", "0");
        shadowOf(game).clearNextStartedActivities();
        assertTrue(client.shouldOverrideUrlLoading(web, "xyxs://SecKill"));
        assertEquals(LoginTabsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // round 1's page names its round as its 分享本轮 ("share:1") names it: 家族史
        String round1 = gameIndex().replace("gameIndex", "questionnaire").replace("healthId", "userId") + "&questionMainId=1";
        // round1 renames gameIndex to questionnaire and healthId to userId and adds
        // questionMainId=1; page fetches its HTML so the link text can be matched exactly.
        assertTrue(page(round1).contains("第1轮：家族史</h1><a href=\"share:1\">分享本轮</a>"));
        // The share: link is handled in the app, as the page's own 分享本轮 link would be.
        assertTrue(client.shouldOverrideUrlLoading(web, "share:1"));

        // 开始评测 ("pingce:1") only counts a start: the page does not try to load it
        assertTrue(client.shouldOverrideUrlLoading(web, "pingce:1"));
        // the title row's 分享 takes a tap, and hides with the share on the questionnaire
        clickText(page, "分享");
        // onPageStarted is called by hand with a questionnaire URL, as the WebView would call it
        // on navigation; the title row's 分享 must then hide.
        client.onPageStarted(web, gameIndex().replace("gameIndex", "questionnaire"), null);
        assertFalse(findText(page, "分享").isShown());
    }

    @Test
    public void aBloodPressureRecordedInTheGameLeadsToTheRoundsQuestionnaire() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameKillerWebViewActivity.class).putExtra("web_url", gameIndex());
        GameKillerWebViewActivity game = Robolectric.buildActivity(GameKillerWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) game.findViewById(R.id.healcard_web);
        // the page's 记录血压 link
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "round:1");
        // Built from the started intent so that round 1 and the game flag reach the record screen.
        Robolectric.buildActivity(HealthRecordTabsActivity.class, waitForStarted(HealthRecordTabsActivity.class)).setup();
        // the game points at the blood-pressure entry
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The popup offers ways to record a value; 手动录入 opens the manual entry screen.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "手动录入");
        WriteXyIndexDataActivity write = Robolectric.buildActivity(WriteXyIndexDataActivity.class,
                waitForStarted(WriteXyIndexDataActivity.class)).setup().get();
        // Idling lets the entry screen finish the work it posted during setup before 保存 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        clickText(write.getWindow().getDecorView(), "保存");
        // In game mode, saving shows GameNextDialog; the wait checks both the dialog's type and
        // that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GameNextDialog && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去完成问卷");
        // The questionnaire opens in a new game web activity whose web_url must point at
        // questionnaire.html and end with the round, here 1.
        String next = waitForStarted(GameKillerWebViewActivity.class).getStringExtra("web_url");
        assertTrue(next.contains("questionnaire.html") && next.endsWith("&round=1"));
    }

    @Test
    public void reachingTheResultAfterTheLastRoundFinishesTheGame() throws Exception {
        String flag = "/questionnaire/question/pb/isendOS/" + ACCOUNT;
        // The flag starts at "0" for this account, so the test needs no earlier run to have
        // finished the game for 91013.
        assertEquals("0", ServerCalls.get(flag).getAsJsonArray("data").get(0).getAsJsonObject().get("flag").getAsString());
        String results = ApiConfig.getInstance().getHOST_ANCHOR()
                + "/static/html/share/views/bloodPressureOfKiller/murdererResults.html?healthId=" + ACCOUNT + "&finish=1";
        // Only requesting the results page with finish=1 is needed; the server sets the flag as a
        // side effect, which the next line sees going from 0 to 1.
        assertEquals(200, ((HttpURLConnection) new URL(results).openConnection()).getResponseCode());
        assertEquals("1", ServerCalls.get(flag).getAsJsonArray("data").get(0).getAsJsonObject().get("flag").getAsString());
    }
}
