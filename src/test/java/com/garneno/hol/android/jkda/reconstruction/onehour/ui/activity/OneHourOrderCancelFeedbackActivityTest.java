package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourOrderFeedbackListFragment;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Cancelling a 1-hour order with feedback (from the order list or detail): the chosen reason is
 * sent and the order is cancelled on the server.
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
        final String orderId = unpaidOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneHourOrderCancelFeedbackActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("feedbacks", new ArrayList<>(Arrays.asList("不想买了", "信息填写错误")));
        FragmentActivity activity = Robolectric.buildActivity(OneHourOrderCancelFeedbackActivity.class, intent).setup().get();
        OneHourOrderFeedbackListFragment reasons = (OneHourOrderFeedbackListFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.feedback_content);
        reasons.setSelectedIndex(1);
        activity.findViewById(R.id.save_new_address).performClick();

        StubServerRule.await(() -> status(orderId) == 5);
        assertEquals(5, status(orderId));
    }

    private static String unpaidOrder() throws Exception {
        ShopCalls.post(M + "addOneHourProductToCart4.json", "userId", USER,
                "cartJson", "[{\"pharmacyId\":\"102\",\"listCart\":[{\"memberId\":\"" + USER + "\",\"productId\":\"2004\",\"productNum\":\"1\"}]}]");
        String cartId = ShopCalls.post(M + "getOneHourCart4.json", "userId", USER).getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("listActivity").get(0).getAsJsonObject().getAsJsonArray("listCart").get(0).getAsJsonObject()
                .get("cartId").getAsString();
        String addrId = ShopCalls.post(M + "addOrUpdateUserAddress.json", "userId", USER, "name", "郑一", "mobile", "13900000017",
                "addr", "解放大道").getAsJsonObject("data").get("addrId").getAsString();
        return ShopCalls.post(M + "submitOneHourOrder.json", "userId", USER, "addrId", addrId, "paymentType", "1",
                "cartStr", "{\"pharmacyId\":\"102\",\"listCart\":[{\"cartId\":\"" + cartId + "\"}]}")
                .getAsJsonObject("data").get("orderId").getAsString();
    }

    private static int status(String orderId) throws Exception {
        return ShopCalls.post(M + "getOrder.json", "userId", USER, "orderId", orderId)
                .getAsJsonObject("data").getAsJsonObject("order").get("status").getAsInt();
    }
}
