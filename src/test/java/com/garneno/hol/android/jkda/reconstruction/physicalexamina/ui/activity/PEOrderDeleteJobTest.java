/*
 * Checks both ways of removing an order from the examination list: deleting a cancelled unpaid
 * order, and cancelling a paid booking. Each test first creates an order through ShopCalls and
 * moves it to the needed state, either with the cancel call or by setting paystate on the server's
 * stored order. It then opens PEMyPhysicalListActivity, taps the button the list offers, and
 * confirms in the dialog found through ShadowDialog. Success is judged on the server side, not on
 * screen: the order list call returns no rows, or the stored order's state becomes "2".
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertNotNull;

/**
 * My examinations: a cancelled, unpaid order offers 删除订单; once confirmed the server no longer
 * lists it. A paid booking offers 取消预约, which asks first and then cancels it.
 */
@RunWith(StubServerRule.Runner.class)
public class PEOrderDeleteJobTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97036", "13900000046");
    }

    @Test
    public void aCancelledOrderIsDeleted() throws Exception {
        // The first item of the create response's data array holds sysordernum, the number the
        // cancel call takes as serviceNumber.
        String number = ShopCalls.postJson("/exam/order/postCreate", "{\"customerName\":\"吴十\",\"customerIdentityNo\":\"420101199001011234\","
                + "\"appointmentHospitalCode\":\"c2\",\"appointmentPackageCode\":\"t2\",\"appointmentDate\":\"20300105\","
                + "\"orderPrice\":\"399\",\"health_account\":\"97036\"}").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("sysordernum").getAsString();
        // The order is cancelled before the list opens, so the list offers delete instead of
        // payment.
        ShopCalls.get("/exam/order/PostCancel", "serviceNumber", number);

        PEMyPhysicalListActivity list = Robolectric.buildActivity(PEMyPhysicalListActivity.class).setup().get();
        final View root = list.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "删除订单") != null && findText(root, "删除订单").isShown());
        clickText(root, "删除订单");
        // Deletion asks for confirmation first; the latest dialog is the one the delete button has
        // just opened.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The order list call is polled because the deletion happens in the background after the
        // dialog closes.
        StubServerRule.await(() -> ShopCalls.get("/exam/exam/getOrderList", "healthAccount", "97036").getAsJsonArray("data").size() == 0);
    }

    @Test
    public void aPaidOrderIsCancelledOnceConfirmed() throws Exception {
        // A fresh account keeps this order as the only one, so get(0) on the stored list is this
        // order.
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97139", "13900000139");
        ShopCalls.postJson("/exam/order/postCreate", "{\"customerName\":\"吴十\",\"customerIdentityNo\":\"420101199001011234\","
                + "\"appointmentHospitalCode\":\"c2\",\"appointmentPackageCode\":\"t2\",\"appointmentDate\":\"20300106\","
                + "\"orderPrice\":\"399\",\"health_account\":\"97139\"}");
        // paid outside the app (the payment stand-ins answer unpaid)
        Map<String, Object> order = StubServerRule.server().<Map<String, Object>>list("pe.orders").get(0);
        // A paystate of "1" makes the list offer 取消预约 for this order instead of payment.
        order.put("paystate", "1");

        final View root = Robolectric.buildActivity(PEMyPhysicalListActivity.class).setup().get().getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "取消预约") != null && findText(root, "取消预约").isShown());
        clickText(root, "取消预约");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "确定要取消预约吗？"));
        clickText(dialog, "确定");
        // Polls the stored order until the confirmed cancellation has set its state to "2".
        StubServerRule.await(() -> "2".equals(order.get("state")));
    }
}
