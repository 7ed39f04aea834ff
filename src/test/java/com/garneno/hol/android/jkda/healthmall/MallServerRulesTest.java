/*
 * Calls the server's mall routes through ShopCalls, with no app code or Robolectric runner
 * involved, on the shared server. It checks that search filters by category and keyword, and that
 * an order is refused without items and otherwise listed by status through the route-context call.
 * It also checks that freight pricing refuses a bad token and depends on quantity, and that
 * payment signing refuses a zero amount.
 */
package com.garneno.hol.android.jkda.healthmall;

import com.google.gson.JsonObject;

import org.junit.Test;

import static com.garneno.hol.android.jkda.healthmall.ShopCalls.get;
import static com.garneno.hol.android.jkda.healthmall.ShopCalls.post;
import static com.garneno.hol.android.jkda.healthmall.ShopCalls.postJson;
import static com.garneno.hol.android.jkda.healthmall.ShopCalls.status;
import static org.junit.Assert.assertEquals;

/**
 * The mall stand-in's rules: the search keeps to a category and everything below it, an order
 * waits for payment and is listed under its status, the freight needs a mall token and is free
 * from 99 yuan, and a payment request needs an amount.
 */
public class MallServerRulesTest {

    /**
     * The route-context path takes a JSON body naming a mall call in api_uri and its query in
     * params.
     */
    static final String ROUTE = "/hys/haoyao_route/context";

    @Test
    public void theSearchKeepsToACategory() throws Exception {
        // An empty keyword with category "11" must find 3 items, counting the categories below it.
        JsonObject cold = postJson("/hys/haoyao_route/search", "{\"q\":\"\",\"page\":1,\"per_page\":10,\"filters\":{\"categories\":[\"11\"]}}");
        assertEquals(3, cold.getAsJsonObject("pageInfo").get("total_result_count").getAsInt());
        JsonObject vitamins = postJson("/hys/haoyao_route/search", "{\"q\":\"维生素\",\"page\":1,\"per_page\":10}");
        // The keyword search must put item 704 first.
        assertEquals(704, vitamins.getAsJsonArray("searchBaseInfo").get(0).getAsJsonObject().get("item_id").getAsInt());
    }

    @Test
    public void anOrderWaitsForPaymentUnderItsStatus() throws Exception {
        // Address 0 with an empty medicine list is refused with success 0.
        assertEquals(0, post("/jkda/mobile/wys/confirmInuiryOrders.json", "userId", "96001", "addressId", "0",
                "medicinalList", "[]").get("success").getAsInt());
        JsonObject placed = post("/jkda/mobile/wys/confirmInuiryOrders.json", "userId", "96001", "addressId", "1",
                "medicinalList", "[{\"mealId\":701,\"count\":2}]");
        assertEquals(1, placed.get("success").getAsInt());
        // The %s is the status: 0 lists the one unpaid order, while 20 lists none.
        String list = "{\"api_uri\":\"https://api.mall.ehaoyao.com/v1/order/everyStatusList.jsonp\",\"params\":\"uid=96001&pz=10&pn=1&status=%s\"}";
        JsonObject unpaid = postJson(ROUTE, String.format(list, "0")).getAsJsonObject("response");
        assertEquals(1, unpaid.get("count").getAsInt());
        // The amount for two of meal 701 comes back as text with two decimals.
        assertEquals("43.60", unpaid.getAsJsonArray("list").get(0).getAsJsonObject().get("orderAmount").getAsString());
        assertEquals(0, postJson(ROUTE, String.format(list, "20")).getAsJsonObject("response").get("count").getAsInt());
    }

    @Test
    public void theFreightNeedsATokenAndIsFreeFrom99() throws Exception {
        String cart = "{\"userId\":\"96002\",\"platformId\":\"6\",\"meals\":[{\"mealId\":\"704\",\"quantity\":\"2\"}]}";
        // status reads only the HTTP code, and an unknown token must get 401.
        assertEquals(401, status("POST", "/ehaoyao-cost/mall/v2/express/charge/calculate?access_token=x", "application/json", cart));
        String token = get("/jkda/mobile/extend/getTokenE.json").get("token").getAsString();
        // Two of meal 704 ship free and one costs "10"; with the 99 yuan rule, that puts one
        // item's price from 49.5 up to below 99.
        assertEquals("0", postJson("/ehaoyao-cost/mall/v2/express/charge/calculate?access_token=" + token, cart).get("data").getAsString());
        // Only the quantity reads "2" in quotes, so the replace leaves the mealId and platformId
        // alone.
        String small = cart.replace("\"2\"", "\"1\"");
        assertEquals("10", postJson("/ehaoyao-cost/mall/v2/express/charge/calculate?access_token=" + token, small).get("data").getAsString());
        // A total_fee of 0 is refused with code 0.
        assertEquals(0, post("/jkda/mobile/payment/alipay/sign.json", "out_trade_no", "1", "total_fee", "0").get("code").getAsInt());
    }
}
