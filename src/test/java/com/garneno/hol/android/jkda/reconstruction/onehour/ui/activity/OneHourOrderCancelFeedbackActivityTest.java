/*
 * Tests the 1-hour order list and detail screens against orders made directly on the server. Each
 * order comes from the order helper, which adds a product to the cart, reads its cartId, creates
 * an address and submits with the given payment type. The list screen waits for that order's
 * number, and tapping it starts the detail screen. The cancel test then confirms the dialog, picks
 * a reason on the feedback screen and waits for the server's status. The cash test only checks the
 * detail's payment text.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * The 1-hour order list: the unpaid order is listed and opens its detail (waiting for payment);
 * cancelled from the list with a chosen reason, it is cancelled on the server. A cash-on-delivery
 * order's detail shows cash payment.
 */
@RunWith(StubServerRule.Runner.class)
public class OneHourOrderCancelFeedbackActivityTest {

    static final String M = "/mds/mds/api/app/apiv2_4/";
    static final String USER = "97007";

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), USER, "13900000017");
    }

    @Test
    public void theChosenReasonCancelsTheOrder() throws Exception {
        // Payment type "1" gives an order waiting for payment, which is what shows the pay button
        // in the detail.
        final String orderId = order("1");
        View list = orderList(orderId);
        OneHourOrderDetailsActivity detail = openDetail(list, orderId);
        View pay = detail.findViewById(R.id.order_detail_button_pay);
        // A visible pay button is how the detail shows the order is still waiting for payment.
        AppTestSupport.waitFor(() -> pay.getVisibility() == View.VISIBLE);
        // The detail is closed before going back to the list view that was captured earlier.
        detail.finish();

        // Cancelling from the list asks for confirmation, and confirming starts the feedback
        // screen that the next lines build.
        AppTestSupport.clickText(list, "取消订单");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        OneHourOrderCancelFeedbackActivity feedback = Robolectric.buildActivity(OneHourOrderCancelFeedbackActivity.class,
                AppTestSupport.waitForStarted(OneHourOrderCancelFeedbackActivity.class)).setup().get();
        View reasons = feedback.getWindow().getDecorView();
        // The reasons load asynchronously, so the test waits until the chosen reason's text
        // exists.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(reasons, "信息填写错误") != null);
        View reason = AppTestSupport.findText(reasons, "信息填写错误");
        // The reason's text view is taken to be a direct child row of the ListView, so its
        // position can be asked for and the item click sent with it.
        ListView choices = (ListView) reason.getParent();
        int at = choices.getPositionForView(reason);
        choices.performItemClick(reason, at, at);
        AppTestSupport.clickText(reasons, "提交");

        // A status of 5 on the server is the only sign that the reason was submitted and the order
        // cancelled.
        StubServerRule.await(() -> status(orderId) == 5);
        assertEquals(5, status(orderId));
    }

    @Test
    public void aCashOnDeliveryOrderShowsCashPayment() throws Exception {
        // Payment type "0" is the cash-on-delivery case shown in the detail's payment text.
        final String orderId = order("0");
        OneHourOrderDetailsActivity detail = openDetail(orderList(orderId), orderId);
        AppTestSupport.waitFor(() -> AppTestSupport.findText(detail.getWindow().getDecorView(), "支付方式：现金支付") != null);
    }

    /** The order list, from its screen, once it shows the order. */
    private static View orderList(String orderId) throws Exception {
        View list = Robolectric.buildActivity(OneHourOrderListWithTabsActivity.class).setup().get().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "订单号：" + orderId) != null);
        return list;
    }

    /**
     * Taps the order's number and builds the detail screen from the intent that the tap started.
     */
    private static OneHourOrderDetailsActivity openDetail(View list, String orderId) throws Exception {
        AppTestSupport.clickText(list, "订单号：" + orderId);
        return Robolectric.buildActivity(OneHourOrderDetailsActivity.class,
                AppTestSupport.waitForStarted(OneHourOrderDetailsActivity.class)).setup().get();
    }

    /**
     * Each call adds a new cart line for product 2004 at pharmacy 102, then turns it into a
     * separate order and returns that order's id.
     */
    private static String order(String paymentType) throws Exception {
        ShopCalls.post(M + "addOneHourProductToCart4.json", "userId", USER,
                "cartJson", "[{\"pharmacyId\":\"102\",\"listCart\":[{\"memberId\":\"" + USER + "\",\"productId\":\"2004\",\"productNum\":\"1\"}]}]");
        // The new line's cartId is taken from the first line of the first activity in the cart,
        // which assumes the cart held nothing before this add.
        String cartId = ShopCalls.post(M + "getOneHourCart4.json", "userId", USER).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("listActivity").get(0).getAsJsonObject().getAsJsonArray("listCart").get(0).getAsJsonObject()
                .get("cartId").getAsString();
        // A fresh address is created for each order, because submitting needs a real addrId.
        String addrId = ShopCalls.post(M + "addOrUpdateUserAddress.json", "userId", USER, "name", "郑一", "mobile", "13900000017",
                "addr", "解放大道").getAsJsonObject("data").get("addrId").getAsString();
        return ShopCalls.post(M + "submitOneHourOrder.json", "userId", USER, "addrId", addrId, "paymentType", paymentType,
                "cartStr", "{\"pharmacyId\":\"102\",\"listCart\":[{\"cartId\":\"" + cartId + "\"}]}")
                .getAsJsonObject("data").get("orderId").getAsString();
    }

    /**
     * Reads the order's status straight from the server, with no screen involved, so it shows the
     * state after the cancel call.
     */
    private static int status(String orderId) throws Exception {
        return ShopCalls.post(M + "getOrder.json", "userId", USER, "orderId", orderId)
                .getAsJsonObject("data").getAsJsonObject("order").get("status").getAsInt();
    }
}
