/*
 * Drives the one-hour pharmacy order through Robolectric-built screens against the test server.
 * setUp logs the user in, puts a cart line and a saved address on the server, and stores a
 * matching address in the static OneHourShopsActivity.sOneHourAddress; tearDown resets that static
 * to null. The first test goes from the cart to the order form, the delivery-way picker and the
 * payment screen, then checks the server's order lists. The second checks the total with freight
 * and then empties the cart list it filled. Each screen is built from the Intent the previous one
 * started, so the steps must run in this order.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourAddress;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1-hour order: the shop's cart is settled, the user picks the delivery way, submits the order
 * to the chosen address and, on the payment screen, tries WeChat (not installed); the order waits
 * unpaid, with the chosen delivery way and payment way; Alipay then says the user cancelled.
 */
@RunWith(StubServerRule.Runner.class)
public class OneHourOrderJobTest {

    /**
     * Path prefix for every shop call; the endpoint's file name is appended to it.
     */
    static final String M = "/mds/mds/api/app/apiv2_4/";
    /**
     * Sent as userId on each call and written into the cart JSON as memberId, so the cart line
     * belongs to the logged-in user.
     */
    static final String USER = "97031";

    @Before
    public void setUp() throws Exception {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), USER, "13900000041");
        // Puts two of product 2004 from pharmacy 102 in the server cart; the cart screen opened
        // with PHARMACYID 102 then shows them as "总共2件商品".
        ShopCalls.post(M + "addOneHourProductToCart4.json", "userId", USER,
                "cartJson", "[{\"pharmacyId\":\"102\",\"listCart\":[{\"memberId\":\"" + USER + "\",\"productId\":\"2004\",\"productNum\":\"2\"}]}]");
        // The reply's "data" object carries the addrId the server assigned, which is read back
        // below.
        JsonObject a = ShopCalls.post(M + "addOrUpdateUserAddress.json", "userId", USER, "name", "钱二", "mobile", "13900000041",
                "addr", "江汉大厦", "gdXcoord", "114.272", "gdYcoord", "30.588").getAsJsonObject("data");
        // the address chosen on the shop screen
        OneHourAddress address = new OneHourAddress();
        // The id comes from the server's reply and not from a constant, so this address points at
        // the record just saved.
        address.setAddrId(a.get("addrId").getAsInt());
        address.setName("钱二");
        address.setMobile("13900000041");
        address.setAddr("江汉大厦");
        address.setGdXcoord(114.272);
        address.setGdYcoord(30.588);
        // The field is static and outlives the test, which is why tearDown resets it.
        OneHourShopsActivity.sOneHourAddress = address;
    }

    @After
    public void tearDown() {
        // Keeps this class's address from reaching tests run later in the same process.
        OneHourShopsActivity.sOneHourAddress = null;
    }

    @Test
    public void theShopsCartIsOrderedWithTheChosenWayAndWaitsUnpaid() throws Exception {
        MDSShoppingCartActivity cart = Robolectric.buildActivity(MDSShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MDSShoppingCartActivity.class).putExtra("PHARMACYID", "102"))
                .setup().get();
        // Once rl_content is visible the cart has loaded, so the taps that follow act on its rows.
        StubServerRule.await(() -> cart.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        // 全选's picture (its placeholder) shows whether all is chosen: a tap unchooses all, the next chooses all
        SimpleDraweeView all = (SimpleDraweeView) cart.findViewById(R.id.cbox_select_all);
        // Right after loading, every good is chosen: the placeholder picture is set and the view
        // is enabled.
        assertTrue(all.getHierarchy().hasPlaceholderImage() && all.isEnabled());
        AppTestSupport.clickText(cart.getWindow().getDecorView(), "全选");
        // Each toggle is awaited before the next tap, so the second tap cannot land before the
        // first one is handled.
        StubServerRule.await(() -> !all.isEnabled());
        AppTestSupport.clickText(cart.getWindow().getDecorView(), "全选");
        StubServerRule.await(() -> all.isEnabled());
        // the count beside 结算 says how many goods are chosen, so 结算 stands once
        assertTrue(AppTestSupport.findText(cart.getWindow().getDecorView(), "总共2件商品").isShown());
        AppTestSupport.clickText(cart.getWindow().getDecorView(), "结算");
        // Robolectric only records the activities an app starts, so the Intent for the order form
        // is taken here and used to build that screen.
        Intent write = AppTestSupport.waitForStarted(MDSGoodsOrderWriterActivity.class);

        MDSGoodsOrderWriterActivity writer = Robolectric.buildActivity(MDSGoodsOrderWriterActivity.class, write).setup().get();
        View form = writer.getWindow().getDecorView();
        TextView way = (TextView) writer.findViewById(R.id.tv_goods_way);
        // "送货上门" is the way the form shows first; waiting for it means the form has loaded.
        StubServerRule.await(() -> "送货上门".contentEquals(way.getText()));
        assertTrue(AppTestSupport.findText(form, "总共2件商品").isShown());
        AppTestSupport.clickText(form, "配送方式：");
        // The picker is started for a result, so its Intent comes from the writer's shadow and its
        // answer is handed back by hand further down.
        Intent choose = shadowOf(writer).getNextStartedActivityForResult().intent;
        MDSPay_GoodsActivity ways = Robolectric.buildActivity(MDSPay_GoodsActivity.class, choose).setup().get();
        ListView list = (ListView) ways.findViewById(R.id.lv);
        // Builds row 1 of the adapter and finds its "到店自提" view; the click at position 1 then
        // picks that way.
        View pickUp = AppTestSupport.findText(list.getAdapter().getView(1, null, list), "到店自提");
        list.performItemClick(pickUp, 1, 1);
        // Passes the picker's result code and Intent to the writer as if the picker had finished;
        // without this, tv_goods_way would still read "送货上门".
        shadowOf(writer).receiveResult(choose, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        assertEquals("到店自提", way.getText().toString());

        AppTestSupport.clickText(form, "提交订单");
        // Submitting the order starts WXPayEntryActivity, which is built from that Intent like the
        // other screens.
        Intent pay = AppTestSupport.waitForStarted(WXPayEntryActivity.class);
        WXPayEntryActivity payment = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        View payRoot = payment.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(payRoot, "微信支付") != null);
        AppTestSupport.clickText(payRoot, "微信支付");
        AppTestSupport.clickText(payRoot, "立即支付");
        // WeChat is not installed: the try is recorded with its way and the order still waits for payment
        StubServerRule.await(() -> ShopCalls.post(M + "listOrder.json", "userId", USER, "status", "0", "Page", "1", "rows", "10")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("payment").getAsInt() == 2);

        // With status "-1" exactly one order is listed, and its shipping field holds the text of
        // the way picked in the picker.
        JsonArray unpaid = ShopCalls.post(M + "listOrder.json", "userId", USER, "status", "-1", "Page", "1", "rows", "10")
                .getAsJsonArray("data");
        assertEquals(1, unpaid.size());
        assertEquals("到店自提", unpaid.get(0).getAsJsonObject().get("shipping").getAsString());

        // Alipay answers that the user cancelled, in the app's words
        AppTestSupport.clickText(payRoot, "支付宝安全支付");
        // A second "立即支付", this time with Alipay chosen; the app reports the answer as a toast.
        AppTestSupport.clickText(payRoot, "立即支付");
        // Polls until the latest toast carries the app's cancel text.
        AppTestSupport.waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * setUp has already put 2 of product 2004 in the cart; this test adds 13 more, which gives the
     * 15 in the comment below.
     */
    @Test
    public void goodsBelowTheFreeFreightAmountPayTheFreight() throws Exception {
        // 15 × 6.50 = 97.50, below the 99 from which delivery is free; with the freight of 5 it is 102.50
        ShopCalls.post(M + "addOneHourProductToCart4.json", "userId", USER,
                "cartJson", "[{\"pharmacyId\":\"102\",\"listCart\":[{\"memberId\":\"" + USER + "\",\"productId\":\"2004\",\"productNum\":\"13\"}]}]");
        MDSShoppingCartActivity cart = Robolectric.buildActivity(MDSShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MDSShoppingCartActivity.class).putExtra("PHARMACYID", "102"))
                .setup().get();
        StubServerRule.await(() -> cart.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        AppTestSupport.clickText(cart.getWindow().getDecorView(), "结算");
        MDSGoodsOrderWriterActivity writer = Robolectric.buildActivity(MDSGoodsOrderWriterActivity.class,
                AppTestSupport.waitForStarted(MDSGoodsOrderWriterActivity.class)).setup().get();
        TextView way = (TextView) writer.findViewById(R.id.tv_goods_way);
        // Same loading check as in the first test, done before the total is read.
        StubServerRule.await(() -> "送货上门".contentEquals(way.getText()));
        // 97.50 + 5 freight = 102.50, shown after the ￥ sign with two decimals.
        assertEquals("￥102.50", ((TextView) writer.findViewById(R.id.tv_drug_total_prices)).getText().toString());
        // Empties this user's server cart, key "mds.cart." + USER, which setUp fills for every
        // test.
        StubServerRule.server().list("mds.cart." + USER).clear(); // the cart as the other test finds it
    }
}
