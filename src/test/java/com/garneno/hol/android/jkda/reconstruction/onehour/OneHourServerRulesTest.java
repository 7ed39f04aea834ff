/*
 * Calls the 1-hour shop endpoints directly and checks the server's rules end to end, with no
 * screens. One user logs in to get a sid. The test adds the same cart twice and reads the merged
 * line, then submits an order first without an address and then with one. Last, it checks the
 * unpaid listing, cancellation with and without a reason, the payment lookup and the emptied
 * unpaid list. Cart and order reads use postWithSid with the session id, while writes pass the
 * userId.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.garneno.hol.android.jkda.healthmall.ShopCalls.post;
import static com.garneno.hol.android.jkda.healthmall.ShopCalls.postWithSid;
import static org.junit.Assert.assertEquals;

/**
 * The 1-hour delivery stand-in's rules: adding a medicine twice adds to its line, an order needs a
 * delivery address, the ordered lines leave the cart for an order waiting for payment, and a
 * cancelled order needs a reason and has nothing left to pay.
 */
public class OneHourServerRulesTest {

    /**
     * Shared path prefix for every endpoint in this test.
     */
    static final String M = "/mds/mds/api/app/apiv2_4/";

    @Test
    public void aCartBecomesAnUnpaidOrderThatCanBeCancelled() throws Exception {
        String user = "95001";
        // The sid from login is what postWithSid sends on the cart and order queries below.
        String sid = post(M + "loginByUserId.json", "userId", user, "timestamp", "1", "encryptKey", "k")
                .getAsJsonObject("data").get("sid").getAsString();
        // One pharmacy, 101, with one line for product 2002 at quantity 1; the same JSON is posted
        // twice.
        String cartJson = "[{\"pharmacyId\":\"101\",\"listCart\":[{\"memberId\":\"" + user + "\",\"productId\":\"2002\",\"productNum\":\"1\"}]}]";
        post(M + "addOneHourProductToCart4.json", "userId", user, "cartJson", cartJson);
        post(M + "addOneHourProductToCart4.json", "userId", user, "cartJson", cartJson);
        JsonArray lines = postWithSid(sid, M + "getOneHourCart4.json").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("listActivity").get(0).getAsJsonObject().getAsJsonArray("listCart");
        // Two adds of the same product give one cart line whose quantity is 1 + 1 = 2, not two
        // separate lines.
        assertEquals(1, lines.size());
        assertEquals("2", lines.get(0).getAsJsonObject().get("productNum").getAsString());
        // An order names cart lines by their cartId, taken from the merged line, and not by
        // product.
        String cartStr = "{\"pharmacyId\":\"101\",\"listCart\":[{\"cartId\":\"" + lines.get(0).getAsJsonObject().get("cartId").getAsString() + "\"}]}";

        // addrId "0" is refused with a message asking the user to choose a delivery address.
        assertEquals("请选择收货地址", post(M + "submitOneHourOrder.json", "userId", user, "cartStr", cartStr, "addrId", "0")
                .get("msg").getAsString());
        JsonObject address = post(M + "addOrUpdateUserAddress.json", "userId", user, "name", "孙八", "mobile", "13900000005",
                "addr", "中南路", "gdxcoord", "114.3", "gdycoord", "30.5").getAsJsonObject("data");
        JsonObject order = post(M + "submitOneHourOrder.json", "userId", user, "cartStr", cartStr,
                "addrId", address.get("addrId").getAsString(), "paymentType", "1").getAsJsonObject("data");
        String orderId = order.get("orderId").getAsString();
        // The total covers the merged line of two units.
        assertEquals("50.00", order.get("totalAmount").getAsString());
        // After ordering, the ordered line leaves the cart, so the cart data is empty.
        assertEquals(0, postWithSid(sid, M + "getOneHourCart4.json").getAsJsonArray("data").size());

        JsonArray unpaid = postWithSid(sid, M + "listOrder.json", "status", "-1", "Page", "1", "rows", "10").getAsJsonArray("data");
        // Listing with status "-1" returns the new order, and its own status is -2, the unpaid
        // state.
        assertEquals(-2, unpaid.get(0).getAsJsonObject().get("status").getAsInt());
        // Cancelling with an empty reason returns status 1 and is refused; the same call with a
        // reason then returns status 0.
        assertEquals(1, postWithSid(sid, M + "cancelOrderReason.json", "orderId", orderId, "reasonText", "").get("status").getAsInt());
        assertEquals(0, postWithSid(sid, M + "cancelOrderReason.json", "orderId", orderId, "reasonText", "不想买了").get("status").getAsInt());
        // A cancelled order has nothing left to pay, so the payment lookup answers with a message
        // instead of payment options.
        assertEquals("该订单无需支付", postWithSid(sid, M + "getPaymentCfgAllByOrder.json", "orderId", orderId).get("msg").getAsString());
        // The cancelled order no longer appears in the status "-1" listing.
        assertEquals(0, postWithSid(sid, M + "listOrder.json", "status", "-1", "Page", "1", "rows", "10").getAsJsonArray("data").size());
    }
}
