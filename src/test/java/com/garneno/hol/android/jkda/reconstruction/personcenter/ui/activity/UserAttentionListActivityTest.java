/*
 * Seeds the server's FOLLOWS map with one followed id for the account, opens the Me tab and taps
 * "关注". UserAttentionListActivity is then built from the Intent that tap started. The list must
 * show 张明. Unfollowing through the row's button and the dialog that follows must empty the shared
 * follows list and remove or hide the row.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's "attention" entry lists the doctors the user follows, from the server, and one
 * can be unfollowed there.
 */
@RunWith(StubServerRule.Runner.class)
public class UserAttentionListActivityTest {

    @Test
    public void listsTheFollowedDoctorsAndUnfollowsOne() throws Exception {
        LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        // Collections.singletonList alone cannot be changed, so it is copied into an ArrayList and
        // wrapped as synchronized; the test then watches this same object for the removal.
        List<String> follows = Collections.synchronizedList(new ArrayList<>(Collections.singletonList("1001")));
        StubServerRule.server().<String, List<String>>map(AskHandlers.FOLLOWS).put(String.valueOf(account.healthAccount), follows);
        Intent tab = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.PERSONAL_FRAGMENT_INDEX);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, tab).setup().get();
        // Waiting for the user's name shows the tab has loaded before it is tapped.
        waitFor(() -> account.userName.contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText()));

        clickText(main.getWindow().getDecorView(), "关注");

        // A one-slot array lets the lambda keep the matched Intent, because a local variable used
        // in a lambda must be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            // getNextStartedActivity removes each Intent it returns, so every poll looks at the
            // next one; only the Intent whose action is the list class's name is kept.
            if (next != null && UserAttentionListActivity.class.getName().equals(next.getAction())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        UserAttentionListActivity list = Robolectric.buildActivity(UserAttentionListActivity.class, started[0]).setup().get();
        waitFor(() -> findText(list.getWindow().getDecorView(), "张明") != null);

        clickText(list.getWindow().getDecorView(), "取消关注");
        // The row's button opens a dialog, and its own "取消关注" confirms.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> findText(sheet, "取消关注") != null);
        clickText(sheet, "取消关注");

        waitFor(() -> {
            View row = findText(list.getWindow().getDecorView(), "张明");
            // Done once the server has emptied the shared list and the row is gone or hidden.
            return follows.isEmpty() && (row == null || !row.isShown());
        });
    }
}
