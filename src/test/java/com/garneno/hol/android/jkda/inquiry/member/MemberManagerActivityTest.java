/*
 * Tests the member screen against the stub server. Members are seeded with
 * RecordHandlers.addMember, the activity is built, and the list is checked once its ViewAnimator
 * shows child 0 and the adapter count matches. Counts include the account holder and the add row:
 * two members give 4 entries and one gives 3. The server's MEMBERS list is edited directly to
 * remove a member elsewhere, and it is read after a swipe and a confirmed delete to check that the
 * deletion reached the server.
 */
package com.garneno.hol.android.jkda.inquiry.member;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.RecordHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The people the user asks for: the account holder, the members the server keeps, and the row
 * that adds one; a member swiped away and confirmed is deleted.
 */
@RunWith(StubServerRule.Runner.class)
public class MemberManagerActivityTest {

    @Test
    public void listsTheHolderTheMembersAndTheAddRow() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account holder = AppTestSupport.account("pw123456");
        AppTestSupport.loggedInAs(holder);
        String account = String.valueOf(holder.healthAccount);
        // Member accounts are the holder's account with _1 and _2 added, so later checks can find
        // them in the server's list.
        RecordHandlers.addMember(server, account, account + "_1", "李奶奶", 2);
        RecordHandlers.addMember(server, account, account + "_2", "小宝", 1);

        MemberManagerActivity activity = Robolectric.buildActivity(MemberManagerActivity.class).setup().get();
        final ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.member_info_animator);
        final ListView list = (ListView) activity.findViewById(R.id.swlv_member_list);
        // Waits for child 0 of the animator and four entries: the holder, the two members and the
        // add row.
        StubServerRule.await(() -> animator.getDisplayedChild() == 0 && list.getAdapter().getCount() == 4);

        // Position 1, right after the holder, holds the member that was added first.
        assertEquals("李奶奶", ((com.garneno.hol.android.jkda.common.bean.InquiryerBean) list.getAdapter().getItem(1)).getName());
    }

    @Test
    public void aMemberRemovedMeanwhileIsNoLongerListed() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account holder = AppTestSupport.account("pw123456");
        AppTestSupport.loggedInAs(holder);
        final String account = String.valueOf(holder.healthAccount);
        RecordHandlers.addMember(server, account, account + "_1", "李奶奶", 2);
        // This first screen is only opened to confirm that the member loads before the member is
        // removed.
        final ListView before = (ListView) Robolectric.buildActivity(MemberManagerActivity.class).setup().get()
                .findViewById(R.id.swlv_member_list);
        StubServerRule.await(() -> before.getAdapter().getCount() == 3);

        // 李奶奶 is removed elsewhere; the screen opened again lists only the holder and the add row.
        server.<Map<String, Object>>list(AskHandlers.MEMBERS).removeIf(m -> (account + "_1").equals(m.get("healthAccount")));
        MemberManagerActivity activity = Robolectric.buildActivity(MemberManagerActivity.class).setup().get();
        final ViewAnimator animator = (ViewAnimator) activity.findViewById(R.id.member_info_animator);
        final ListView list = (ListView) activity.findViewById(R.id.swlv_member_list);
        StubServerRule.await(() -> animator.getDisplayedChild() == 0);
        // Only the holder and the add row remain.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aSwipedMemberIsDeletedAfterConfirming() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account holder = AppTestSupport.account("pw123456");
        AppTestSupport.loggedInAs(holder);
        String account = String.valueOf(holder.healthAccount);
        RecordHandlers.addMember(server, account, account + "_1", "李奶奶", 2);
        RecordHandlers.addMember(server, account, account + "_2", "小宝", 1);

        MemberManagerActivity activity = Robolectric.buildActivity(MemberManagerActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.swlv_member_list);
        // Both the adapter count and the laid-out child count must be 4, so row views exist for
        // the touch events to hit.
        StubServerRule.await(() -> list.getAdapter().getCount() == 4 && list.getChildCount() == 4);

        // Swipe 李奶奶's row to the left; its 删除 button shows.
        View row = list.getChildAt(1);
        // Touches at the vertical middle of the second row, 5 pixels in from the list's right
        // edge.
        int y = row.getTop() + row.getHeight() / 2;
        int right = list.getWidth() - 5;
        // A drag built by hand: down, a move left by half the list width, then up, at 0, 10 and 20
        // milliseconds; the last argument is the meta state.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, right - list.getWidth() / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, right - list.getWidth() / 2, y, 0));
        // A positive scrollX means the row's content has slid left, uncovering its 删除 button.
        assertTrue(row.getScrollX() > 0);
        AppTestSupport.clickText(row, "删除");
        // Deleting asks for confirmation in a dialog; the server is only asked after 确定 is
        // pressed.
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        // One member is gone, so 3 entries remain and 小宝 moves up to position 1.
        StubServerRule.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("小宝", ((InquiryerBean) list.getAdapter().getItem(1)).getName());
        // No member left on the server may carry the deleted member's account.
        for (Map<String, Object> m : server.<Map<String, Object>>list(AskHandlers.MEMBERS)) {
            assertNotEquals(account + "_1", m.get("healthAccount"));
        }
    }
}
