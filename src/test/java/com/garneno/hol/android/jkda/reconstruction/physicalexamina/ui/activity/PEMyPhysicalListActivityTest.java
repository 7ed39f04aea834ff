/*
 * Checks the user's examination order list and the order detail opened from it. Orders are put on
 * the server directly through ShopCalls.postJson, so the screen finds them when it loads or when
 * it comes back into view. The first test follows a row into PEOrderDetailActivity, collects the
 * visible pay buttons with the recursive shown helper, and taps the single one. The second test
 * steps the list through its lifecycle by hand with an ActivityController, so a return from the
 * examination home must reload it.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.tap;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My examinations (from Me): the user's orders are listed, an unpaid one as unpaid; its detail
 * shows the birthday as a date and offers one 去支付, which opens the payment screen.
 */
@RunWith(StubServerRule.Runner.class)
public class PEMyPhysicalListActivityTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97003", "13900000013");
    }

    @Test
    public void theUsersOrdersAreListedUnpaid() throws Exception {
        // The order belongs to the account setUp logs in, and its birthday is sent in yyyyMMdd
        // form so the detail page can be checked for the reformatted date.
        ShopCalls.postJson("/exam/order/postCreate", "{\"customerName\":\"吴十\",\"customerIdentityNo\":\"420101199001011234\","
                + "\"appointmentHospitalCode\":\"c2\",\"appointmentPackageCode\":\"t2\",\"appointmentDate\":\"20300105\","
                + "\"orderPrice\":\"399\",\"health_account\":\"97003\",\"customerBirthday\":\"20001217\"}");
        // The list is opened from the personal tab by its label, the way a user reaches it.
        PEMyPhysicalListActivity activity = openFromTab(ConstantValues.PERSONAL_FRAGMENT_INDEX, "我的体检",
                PEMyPhysicalListActivity.class);
        final View root = activity.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "基础体检套餐（女未婚）") != null);
        assertNotNull(findText(root, "待支付"));
        // The pay button must be visible, not only present in the view tree.
        assertTrue(findText(root, "去支付").isShown());

        clickText(root, "基础体检套餐（女未婚）");
        PEOrderDetailActivity detail = Robolectric.buildActivity(PEOrderDetailActivity.class,
                waitForStarted(PEOrderDetailActivity.class)).setup().get();
        final View page = detail.getWindow().getDecorView();
        StubServerRule.await(() -> findText(page, "订单状态：待支付") != null);
        // the birthday, sent as yyyyMMdd, shows as a date like the examination's
        assertNotNull(findText(page, "2030-01-05"));
        assertNotNull(findText(page, "2000-12-17"));
        // Only shown views are collected, so the count fails if the page shows a second visible
        // pay button.
        List<View> pay = new ArrayList<>();
        shown(page, "去支付", pay);
        assertEquals(1, pay.size());
        tap(pay.get(0));
        // Tapping the one pay button must start the payment activity.
        assertNotNull(waitForStarted(WXPayEntryActivity.class));
    }

    @Test
    public void anExamBookedFromTheEmptyListShowsOnReturn() throws Exception {
        // A second login replaces setUp's account with one that has no orders, so the list starts
        // on its empty state.
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97263", "13900000263");
        ActivityController<PEMyPhysicalListActivity> screen = Robolectric.buildActivity(PEMyPhysicalListActivity.class).setup();
        final View root = screen.get().getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "暂无体检订单") != null && findText(root, "暂无体检订单").isShown());
        clickText(root, "去体检");
        assertNotNull(waitForStarted(PEHomepageActivity.class));
        // Pausing and stopping the list stands for leaving it for the home screen, so the order
        // created next is not yet on screen.
        screen.pause().stop();
        // the exam is booked there, and the user comes back to the list
        ShopCalls.postJson("/exam/order/postCreate", "{\"customerName\":\"郑九\",\"customerIdentityNo\":\"420101199001011234\","
                + "\"appointmentHospitalCode\":\"c1\",\"appointmentPackageCode\":\"t1\",\"appointmentDate\":\"20300107\","
                + "\"orderPrice\":\"399\",\"health_account\":\"97263\"}");
        // Restarting and resuming is the return to the list, which has to load again for the new
        // order to appear.
        screen.restart().start().resume();
        StubServerRule.await(() -> findText(root, "基础体检套餐（男）") != null && findText(root, "基础体检套餐（男）").isShown());
        // The empty-state text must be hidden once a row is shown.
        assertFalse(findText(root, "暂无体检订单").isShown());
    }

    /** Adds the shown views under v whose text is text to found. */
    private static void shown(View v, String text, List<View> found) {
        // contentEquals compares against any CharSequence, so styled text counts when its
        // characters match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            found.add(v);
        }
        // Recurses into every child of a ViewGroup; for a plain View the instanceof guard fails at
        // once and the loop does not run.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown(((ViewGroup) v).getChildAt(i), text, found);
        }
    }
}
