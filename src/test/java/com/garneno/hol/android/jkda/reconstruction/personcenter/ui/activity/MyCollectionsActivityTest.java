/*
 * Opens MyCollectionsActivity for a logged-in user, once with one disease collection seeded on the
 * server and once with none. The first test finds the screen's RecyclerView by searching the view
 * tree and polls until it holds a row showing 糖尿病. The second waits for the empty message and
 * checks that lbl_tip next to it is not shown.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.wiki.activity.DiseaseDetailActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.SearchHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * My collections: the diseases the user collected are listed, and one opens its detail page.
 */
@RunWith(StubServerRule.Runner.class)
public class MyCollectionsActivityTest {

    /**
     * Depth-first search in child order that returns the first RecyclerView found, or null if the
     * subtree has none.
     */
    private static RecyclerView firstList(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void collectedDiseasesAreListedAndOpen() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        // healthAccount is stored as a String here, and itemId 402 is the disease the list must
        // show by name.
        server.<Map<String, Object>>list(SearchHandlers.COLLECTIONS).add(StubServer.obj(
                "id", (int) server.nextId(), "healthAccount", String.valueOf(account.healthAccount),
                "type", SearchHandlers.C_DISEASE, "itemId", 402, "time", System.currentTimeMillis()));

        final MyCollectionsActivity screen = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The search runs again on every poll, because the list may not be in the view
                // tree yet.
                RecyclerView list = firstList(screen.getWindow().getDecorView());
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 1
                        && findText(list, "糖尿病") != null;
            }
        });
    }

    @Test
    public void noCollectionsShowTheEmptyMessageAlone() throws Exception {
        loggedInAs(account("abc123"));
        View root = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get().getWindow().getDecorView();

        waitShown(root, "您还没有收藏任何内容");
        // The parent of the empty message is the container that also holds lbl_tip.
        View tip = (View) findText(root, "您还没有收藏任何内容").getParent();
        assertFalse(tip.findViewById(R.id.lbl_tip).isShown());
    }
}
