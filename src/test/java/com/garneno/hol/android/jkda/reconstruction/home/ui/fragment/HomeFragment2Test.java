/*
 * Checks the home fragment as a signed, logged-in user sees it, inside a bare host activity. setUp
 * logs the account in, signs a family doctor and adds one health caution on the stub server. The
 * first test then waits for each server-filled part in turn, checks the message button's layout,
 * and ends by tapping the game offer dialog. The second test replays touch sequences through a
 * helper that dispatches each event and then sleeps a second, and it checks how far the
 * pull-to-zoom header grows.
 */
package com.garneno.hol.android.jkda.reconstruction.home.ui.fragment;

import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.game.GameDialog;
import com.garneno.hol.android.jkda.reconstruction.game.GameKillerWebViewActivity;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.search.ServerCalls;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.garneno.hol.android.jkda.widget.textswitcher.AutoTextView;
import com.garneno.stubserver.HomeHandlers;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab of a logged-in user who has signed a family doctor: health tests, article
 * categories, today's most-read title, the user's health reminder, the signed label and the game
 * offer all come from the server; the offer opens the game.
 */
@RunWith(StubServerRule.Runner.class)
public class HomeFragment2Test {

    /**
     * One account is used for the login, the doctor signing and the caution, so all three refer to
     * the same user.
     */
    private static final String ACCOUNT = "91010";

    /** The main screen's place for the home tab. */
    public static class Host extends RxAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, because AppCompat needs an AppCompat theme
            // in place when the activity is created.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // A generated id gives the fragment transaction a container to add into.
            root.setId(View.generateViewId());
            setContentView(root);
            // commitNow adds the fragment synchronously, so its views can be found as soon as
            // setup() returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), new HomeFragment2()).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, ACCOUNT);
        // The doctor is signed before any screen is built, so the signed label checked later can
        // come from the server.
        ServerCalls.post("/jkda/mobile/wys/signHealthyDoctor.json", "healthAccount", ACCOUNT, "docOperatorId", "op801");
        // Exactly one caution is added, which is why the caution list later waits for a count of
        // 1.
        HomeHandlers.addCaution(StubServerRule.server(), ACCOUNT, "1", "您已三天未测量血压");
    }

    @Test
    public void theHomeTabShowsTheServersContent() throws Exception {
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        final ViewPager tests = (ViewPager) host.findViewById(R.id.health_test_vp);
        // The tests pager and the article tabs fill in asynchronously, so the test waits for the
        // expected counts (2 test pages, 4 tabs) instead of asserting them at once.
        StubServerRule.await(() -> tests.getAdapter() != null && tests.getAdapter().getCount() == 2);
        final TabLayout tabs = (TabLayout) host.findViewById(R.id.home_articles_tabs);
        StubServerRule.await(() -> tabs.getTabCount() == 4);
        // the message button's word is not hidden under its picture
        View word = findText(host.getWindow().getDecorView(), "消息");
        assertTrue(word.isShown() && word.getWidth() > 0);
        ViewGroup button = (ViewGroup) word.getParent();
        // Only siblings after the word are checked, since later children are drawn on top of it;
        // each visible sibling must not overlap the word's on-screen bounds.
        for (int i = button.indexOfChild(word) + 1; i < button.getChildCount(); i++) {
            View over = button.getChildAt(i);
            assertFalse(over.getVisibility() == View.VISIBLE && Rect.intersects(rect(word), rect(over)));
        }
        final AutoTextView hot = (AutoTextView) host.findViewById(R.id.tv_switch_hot_articles);
        StubServerRule.await(() -> "高血压患者的饮食要点".equals(((TextView) hot.getCurrentView()).getText().toString()));
        final ListView cautions = (ListView) host.findViewById(R.id.lv_health_caution);
        StubServerRule.await(() -> cautions.getAdapter() != null && cautions.getAdapter().getCount() == 1);
        final View signed = host.findViewById(R.id.home_signed_text);
        StubServerRule.await(() -> signed.getVisibility() == View.VISIBLE);
        // The game offer comes up as a dialog on its own, so the test waits for the latest dialog
        // to be a GameDialog before tapping inside its window.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof GameDialog);
        // the offer shows what it offers, and a tap on it opens the game
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "寻找血压凶手");
        waitForStarted(GameKillerWebViewActivity.class);
    }

    @Test
    public void pullingDownFromFurtherDownThePageGrowsTheHeaderFromItsHeight() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PullToZoomScrollViewEx home = (PullToZoomScrollViewEx) host.findViewById(R.id.scroll_view);
        ScrollView page = (ScrollView) home.getPullRootView();
        View header = ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        // the user scrolls the page down, lifts, then drags it back down to the top and 20 px on
        int y = 400;
        touch(home, MotionEvent.ACTION_DOWN, y);
        while (y > 100) {
            touch(home, MotionEvent.ACTION_MOVE, y -= 10);
        }
        touch(home, MotionEvent.ACTION_UP, y);
        assertTrue(page.getScrollY() > 0);
        // The header's height is taken after the scroll and before the second drag, so the final
        // check measures growth from that height.
        int height = header.getHeight();
        touch(home, MotionEvent.ACTION_DOWN, y);
        // Drags down in 10 px steps until the page is back at the top; the cap at 700 keeps the
        // loop finite if the page never gets there.
        while (page.getScrollY() > 0 && y < 700) {
            touch(home, MotionEvent.ACTION_MOVE, y += 10);
        }
        // One more move of 20 px beyond the top; the assertion expects the header to grow by half
        // of that, 20 / 2 = 10 px.
        touch(home, MotionEvent.ACTION_MOVE, y + 20);
        assertEquals(height + 10, header.getLayoutParams().height);
    }

    /**
     * Sends one touch at x = 100 and the given y to the view, then recycles the event. The
     * one-second sleep gives the next event a later time.
     */
    private static void touch(View v, int action, int y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 100, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        SystemClock.sleep(1000);
    }

    /**
     * Builds the view's bounds in screen coordinates, from its on-screen position plus its width
     * and height, so views with different parents can be compared for overlap.
     */
    private static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
