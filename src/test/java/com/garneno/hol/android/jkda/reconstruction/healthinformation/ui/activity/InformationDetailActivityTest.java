/*
 * Robolectric tests of the article detail screen against the stub server. setUp logs in a fixed
 * account and clears that account's like on the article in the local database, so each run starts
 * unliked. The first test checks that the counts shown match the server. It then likes, collects
 * and comments, polling the server state and the views until each change lands. The second test
 * starts as a guest, reaches the login screen from the comment button, and checks that the comment
 * is stored under the account that logged in. The private helpers read the stub server's lists or
 * call its article endpoint.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.db.ArticleCollectDao;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.search.ServerCalls;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivityTest;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.HomeHandlers;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.SearchHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;

/**
 * An article of the health information: its counts come from the server; a like, a collection and
 * a comment are stored there, and the comment count follows.
 */
@RunWith(StubServerRule.Runner.class)
public class InformationDetailActivityTest {

    /**
     * Account that setUp logs in, and whose like and collection the first test checks.
     */
    private static final String ACCOUNT = "91006";
    /**
     * Article id sent as the "newsId" extra and matched against the server's comment and
     * collection records.
     */
    private static final int ARTICLE = 602;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, ACCOUNT);
        // The app keeps its likes in jztblb.db, which outlives a test run: start unliked.
        try {
            // updateAgree with 0 clears this account's like on ARTICLE. A database error aborts
            // setup as an IllegalStateException, so the test never starts from a liked state.
            new ArticleCollectDao(app).updateAgree(0, ACCOUNT, ARTICLE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void likeCollectAndCommentAreStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                .putExtra("newsId", ARTICLE)
                .putExtra("title", "糖尿病早期信号")
                .putExtra("isShare", true);
        final InformationDetailActivity activity = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
        final TextView comments = (TextView) activity.findViewById(R.id.iv_comment_num);
        // The comment count for this article starts at "0" on the stub server, so waiting for it
        // also waits for the detail request to finish.
        StubServerRule.await(() -> "0".equals(comments.getText().toString()));

        // The like count is read from the server first, so the assertions hold whatever count
        // earlier runs left there.
        final int likesBefore = likeNum();
        final TextView likes = (TextView) activity.findViewById(R.id.iv_agree_num);
        StubServerRule.await(() -> String.valueOf(likesBefore).equals(likes.getText().toString()));
        activity.findViewById(R.id.ll_agree).performClick();
        // The click must reach the server, where likeNum has to rise by exactly one.
        StubServerRule.await(() -> likeNum() == likesBefore + 1);
        // the count counts up in a 200 ms animation
        StubServerRule.await(() -> {
            // Advancing the main looper 100 ms on each poll lets the count-up run to its end;
            // without this the text would keep showing the old number.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return String.valueOf(likesBefore + 1).equals(likes.getText().toString());
        });

        clickText(activity.getWindow().getDecorView(), "收藏");
        // A collection is a server record matched on account, type 5 and the article id (see
        // articleCollected).
        StubServerRule.await(() -> articleCollected());

        activity.findViewById(R.id.tv_writer_pl).performClick();
        ((EditText) activity.findViewById(R.id.et_content)).setText("很有用的文章");
        activity.findViewById(R.id.tv_send).performClick();
        // The comment count moving from 0 to 1 shows that the sent comment was accepted and the
        // count reloaded.
        StubServerRule.await(() -> "1".equals(comments.getText().toString()));
    }

    @Test
    public void aGuestWhoLogsInToCommentCommentsAsThatAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With preferences cleared and login_val set to "0", the screen is opened as a guest.
        PreferenceHelper.clean(app);
        GlobalUtil.sharedPreferencesSaveOrUpdate(app, "login_val", "0");
        LoginHandlers.Account account = AppTestSupport.account("abc123");
        Intent intent = new Intent(app, InformationDetailActivity.class)
                .putExtra("newsId", ARTICLE)
                .putExtra("title", "糖尿病早期信号")
                .putExtra("isShare", true);
        ActivityController<InformationDetailActivity> article = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup();
        View screen = article.get().getWindow().getDecorView();
        clickText(screen, "写评论");
        // The comment button started the login screen, so the article is paused while login runs
        // in front of it.
        article.pause();
        LoginTabsActivity login = Robolectric.buildActivity(LoginTabsActivity.class, waitForStarted(LoginTabsActivity.class)).setup().get();
        LoginTabsActivityTest.passwordLogin(login, account.telephone, "abc123");
        // The login screen finishes itself after a successful password login, and resuming the
        // article afterwards lets it continue as that account.
        StubServerRule.await(login::isFinishing);
        article.resume();

        clickText(screen, "写评论");
        type(screen, "写评论", "写得清楚");
        clickText(screen, "发送");
        // The comment must be stored under the healthAccount of the account that just logged in.
        StubServerRule.await(() -> commentedBy(String.valueOf(account.healthAccount)));
    }

    /**
     * Scans the stub server's comment list for an entry with this uid on ARTICLE. The list is
     * locked while it is iterated because the server side can add to it at the same time.
     */
    private static boolean commentedBy(String account) {
        List<Map<String, Object>> all = StubServerRule.server().list(HomeHandlers.COMMENTS);
        synchronized (all) {
            for (Map<String, Object> c : all) {
                if (account.equals(c.get("uid")) && Integer.valueOf(ARTICLE).equals(c.get("articleId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int likeNum() throws Exception {
        // Reads likeNum from the first element of the "data" array returned by the article
        // endpoint.
        return ServerCalls.get("/cms/article/pb/" + ARTICLE).getAsJsonArray("data").get(0).getAsJsonObject().get("likeNum").getAsInt();
    }

    /**
     * Looks for a collection record of type 5 whose healthAccount is ACCOUNT and whose itemId is
     * ARTICLE, locking the list as commentedBy does.
     */
    private static boolean articleCollected() {
        List<Map<String, Object>> all = StubServerRule.server().list(SearchHandlers.COLLECTIONS);
        synchronized (all) {
            for (Map<String, Object> c : all) {
                if (ACCOUNT.equals(c.get("healthAccount")) && Integer.valueOf(5).equals(c.get("type"))
                        && Integer.valueOf(ARTICLE).equals(c.get("itemId"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
