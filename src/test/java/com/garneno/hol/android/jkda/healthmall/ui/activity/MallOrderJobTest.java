/*
 * Drives the mall purchase flow through Robolectric activities backed by the server that
 * StubServerRule holds. Each UI test builds a screen, waits for server data, clicks by visible
 * text, and builds the next screen from the intent the previous one started. setUp makes an
 * account, logs in with that number and posts one address, so every order form and every directly
 * posted order finds an address for it. Some tests skip the UI: they create orders with ShopCalls
 * and edit the stored order maps in the server's "mall.orders" list before opening a detail. The
 * cart lives in SharedPreferences under "mallCartListJson", which the add-to-cart loops poll.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.activity.orders.OrderDetailsActivity;
import com.garneno.hol.android.jkda.activity.orders.OrderListWithTabsActivity;
import com.garneno.hol.android.jkda.activity.orders.OrderLogisticsActivity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.ShoppingCartInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.PersonalCenterHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall: a medicine is put into the cart from its detail, the cart is checked out, and the
 * written order is submitted to the user's address with a personal invoice; it waits unpaid, the
 * payment screen opens and its detail shows the invoice. One paid on delivery (货到付款) opens its
 * detail waiting for shipping, with nothing to pay there or in the order list.
 * Two medicines in the cart, one of them twice, make the total. The order list (from Me) shows
 * every medicine of an order whole. An order paid online and sent shows how it was paid and where
 * it is on its way.
 */
@RunWith(StubServerRule.Runner.class)
public class MallOrderJobTest {

    /**
     * Health account number of the account made in setUp, as a string; the tests compare it with
     * the uid and healthAccount fields of stored records.
     */
    String account;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The healthAccount of this new account becomes the number that startLoggedIn logs in
        // with, so login, addresses and orders all use the same number.
        account = String.valueOf(LoginHandlers.addAccount(StubServerRule.server(), "13900000026", "pw").healthAccount);
        ShopTestSupport.startLoggedIn(app, account, "13900000026");
        // The order form waits for this address's contact 李九 before it is submitted, and
        // addressId() finds this address for orders that are posted directly.
        ShopCalls.post("/jkda/mobile/wys/addAddress.json", "healthAccount", account, "contacts", "李九",
                "contactNumber", "13900000026", "province", "湖北省", "city", "武汉市", "district", "江汉区", "street", "解放大道1号");
    }

    @Test
    public void aCheckedOutCartBecomesAnUnpaidOrder() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(app, GoodsDetailsActivity.class).putExtra("detailId", 701)).setup().get();
        // Adding waits for the detail to arrive.
        StubServerRule.await(() -> {
            // The click is inside the condition, so it is repeated on each check until the cart
            // JSON is non-empty; after that the loop stops and no further add is clicked.
            detail.findViewById(R.id.tv_add_cart).performClick();
            String cartJson = ShoppingCartInteractorImpl.sharedPreferencesRead(app, "mallCartListJson");
            return cartJson != null && !cartJson.isEmpty();
        });
        // Clicking 购物车 in the top bar only records an intent; the cart activity is built from that
        // intent next.
        AppTestSupport.clickText(detail.findViewById(R.id.common_search_topbar), "购物车");

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Checking out starts the order form, whose intent is then taken from the cart's shadow.
        cart.findViewById(R.id.bt_order_button).performClick();

        final GoodsOderWriterActivity order = Robolectric.buildActivity(GoodsOderWriterActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        // Waiting for the contact name makes sure the address has loaded before the invoice
        // options and submit are clicked.
        AppTestSupport.waitShown(order.getWindow().getDecorView(), "李九");
        AppTestSupport.clickText(order.getWindow().getDecorView(), "开具发票");
        AppTestSupport.clickText(order.getWindow().getDecorView(), "个人");
        order.findViewById(R.id.tv_pay).performClick();
        // The form finishing itself marks the end of submission; only after that is the payment
        // screen's intent recorded.
        StubServerRule.await(order::isFinishing);

        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // Asks the route endpoint for this uid's orders with status=0, page 1 of size 10; exactly
        // one order, the one just placed, is expected.
        String unpaid = "{\"api_uri\":\"https://api.mall.ehaoyao.com/v1/order/everyStatusList.jsonp\",\"params\":\"uid=" + account
                + "&pz=10&pn=1&status=0\"}";
        assertEquals(1, ShopCalls.postJson("/hys/haoyao_route/context", unpaid).getAsJsonObject("response").get("count").getAsInt());
        // the personal invoice asked for shows in the order's detail
        String oid = null;
        // Keeps the orderSn of the last stored order whose uid equals the account; with a single
        // order for this account, that is the order just placed.
        for (Map<String, Object> o : StubServerRule.server().<Map<String, Object>>list("mall.orders")) {
            oid = account.equals(o.get("uid")) ? String.valueOf(o.get("orderSn")) : oid;
        }
        final View shown = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(app, OrderDetailsActivity.class).putExtra("oId", oid)).setup().get().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(shown, "发票：有") != null);
    }

    @Test
    public void anOrderPaidOnDeliveryWaitsForShipping() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(app, GoodsDetailsActivity.class).putExtra("detailId", 702)).setup().get();
        // buying waits for the detail to arrive
        AppTestSupport.waitFor(() -> {
            // The click is retried until the detail has started an activity; peek leaves the
            // intent queued, so getNextStartedActivity below still returns it.
            AppTestSupport.clickText(detail.getWindow().getDecorView(), "立即购买");
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        final GoodsOderWriterActivity order = Robolectric.buildActivity(GoodsOderWriterActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final View form = order.getWindow().getDecorView();
        AppTestSupport.waitShown(form, "李九");
        // Cash on delivery is chosen before submitting, so the finished form opens the order
        // detail directly instead of a payment screen.
        AppTestSupport.clickText(form, "货到付款");
        AppTestSupport.clickText(form, "提交订单");
        AppTestSupport.waitFor(order::isFinishing);

        // the order's detail opens: waiting for shipping, nothing to pay
        final View shown = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        AppTestSupport.waitShown(shown, "订单状态：待发货");
        assertNotNull(AppTestSupport.findText(shown, "支付方式：货到付款"));
        // The 付款 view is looked up and must not be shown, so the detail offers no payment action.
        assertFalse(AppTestSupport.findText(shown, "付款").isShown());
        // and so under 待发货 in the order list, without 去支付
        OrderListWithTabsActivity orders = AppTestSupport.openFromTab(ConstantValues.PERSONAL_FRAGMENT_INDEX, "购药订单",
                OrderListWithTabsActivity.class);
        final View list = orders.getWindow().getDecorView();
        // Switching to the 待发货 tab must list the order; its spec 0.3g*20粒 is that of medicine 702,
        // the one just bought.
        AppTestSupport.clickText(list, "待发货");
        AppTestSupport.waitShown(list, "规格：0.3g*20粒");
        assertEquals("待发货", ((TextView) list.findViewById(R.id.order_state)).getText().toString());
        // findViewById returns the first matching row, which is this order; its pay button must be
        // hidden.
        assertFalse(list.findViewById(R.id.order_pay).isShown());
    }

    @Test
    public void twoMedicinesOneOfThemTwiceMakeTheTotal() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Each mealId is added from its own detail, and the condition waits until the cart JSON
        // contains that id, so the second add is confirmed separately from the first.
        for (final int meal : new int[]{701, 702}) {
            final GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class,
                    new Intent(app, GoodsDetailsActivity.class).putExtra("detailId", meal)).setup().get();
            StubServerRule.await(() -> {
                AppTestSupport.clickText(detail.getWindow().getDecorView(), "加入购物车");
                String cartJson = ShoppingCartInteractorImpl.sharedPreferencesRead(app, "mallCartListJson");
                return cartJson != null && cartJson.contains(String.valueOf(meal));
            });
        }
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final View root = cart.getWindow().getDecorView();
        final TextView total = (TextView) cart.findViewById(R.id.tv_total_prices);
        // 701 costs 16.80 and the total of both is 40.3, so 702 costs 23.50; the 编辑 button must
        // also be present before it is clicked.
        AppTestSupport.waitFor(() -> total.getText().toString().contains("40.3") && AppTestSupport.findText(root, "编辑") != null);
        AppTestSupport.clickText(root, "编辑");
        // The + buttons appear only in edit mode, so the test waits until one is shown before
        // clicking it.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(root, "+") != null && AppTestSupport.findText(root, "+").isShown());
        AppTestSupport.clickText(root, "+");
        AppTestSupport.clickText(root, "完成");
        // One + raises the total by 16.80, from 40.3 to 57.1, so the first + found belongs to
        // 701's row and takes effect when 完成 is clicked.
        assertTrue(total.getText().toString().contains("57.1"));
    }

    @Test
    public void anEditLeftForAnotherAppIsKeptOnReturn() throws Exception {
        ActivityController<ShoppingCartActivity> shown = cartWithOneMedicine();
        final View root = shown.get().getWindow().getDecorView();
        AppTestSupport.clickText(root, "编辑");
        AppTestSupport.clickText(root, "+");
        // the user looks at another app and comes back to finish the edit
        shown.pause().stop().restart().resume();
        AppTestSupport.clickText(root, "完成");
        assertTrue(((TextView) root.findViewById(R.id.tv_total_prices)).getText().toString().contains("33.6"));
    }

    @Test
    public void theQuantityCannotGoBelowOne() throws Exception {
        final View root = cartWithOneMedicine().get().getWindow().getDecorView();
        AppTestSupport.clickText(root, "编辑");
        // Clicking the quantity "1" opens a dialog for typing the number, and that dialog is the
        // latest one.
        AppTestSupport.clickText(root, "1");
        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_cart_num_value)).setText("");
        AppTestSupport.clickText(dialog, "-");
        assertEquals("不能再减少了！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) dialog.findViewById(R.id.et_cart_num_value)).getText().toString());
    }

    /** The cart opened with 感冒灵颗粒 (16.80) put in once from its detail. */
    private ActivityController<ShoppingCartActivity> cartWithOneMedicine() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(app, GoodsDetailsActivity.class).putExtra("detailId", 701)).setup().get();
        StubServerRule.await(() -> {
            AppTestSupport.clickText(detail.getWindow().getDecorView(), "加入购物车");
            String cartJson = ShoppingCartInteractorImpl.sharedPreferencesRead(app, "mallCartListJson");
            return cartJson != null && cartJson.contains("701");
        });
        // The controller is returned instead of the activity, so a caller can still drive its
        // lifecycle.
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        final TextView total = (TextView) cart.get().findViewById(R.id.tv_total_prices);
        // Waiting for 16.8 confirms that the cart has read the single item before any edit is
        // made.
        AppTestSupport.waitFor(() -> total.getText().toString().contains("16.8"));
        return cart;
    }

    @Test
    public void theOrderListShowsEveryMedicineWhole() throws Exception {
        // Places an order for 701 and 702, one of each, without the UI, using paymentMethodId "2"
        // and the address from addressId(); the returned ordersId is the number the list shows
        // after 订单号：.
        String oid = ShopCalls.post("/jkda/mobile/wys/confirmInuiryOrders.json", "userId", account, "addressId", addressId(),
                "paymentMethodId", "2", "medicinalList", "[{\"mealId\":701,\"count\":1},{\"mealId\":702,\"count\":1}]")
                .get("ordersId").getAsString();
        OrderListWithTabsActivity orders = AppTestSupport.openFromTab(ConstantValues.PERSONAL_FRAGMENT_INDEX, "购药订单",
                OrderListWithTabsActivity.class);
        final View root = orders.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(root, "规格：0.3g*20粒") != null
                && AppTestSupport.findText(root, "规格：0.3g*20粒").isShown());
        View last = AppTestSupport.findText(root, "规格：0.3g*20粒");
        Rect seen = new Rect();
        // The last spec is fully visible only when its visible rectangle is as tall as the view,
        // so a row clipped by its container fails here.
        assertTrue(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
        // the row is headed by its number; its total and freight share one line
        assertTrue(AppTestSupport.top(AppTestSupport.findText(root, "订单号：" + oid))
                < AppTestSupport.top(AppTestSupport.findText(root, "规格：10g*9袋")));
        // The two lines compared come from the same order: 共2件商品 counts its two medicines, and the
        // freight of 10.00 must share the total's line.
        assertEquals(AppTestSupport.top(AppTestSupport.findText(root, "共2件商品 合计：")),
                AppTestSupport.top(AppTestSupport.findText(root, "(含运费10.00)")));
    }

    @Test
    public void aSentOrderShowsItsPaymentAndTrackingSteps() throws Exception {
        // An order for 702 alone is enough here; it is then changed in the server's list before
        // the detail is opened.
        String oid = ShopCalls.post("/jkda/mobile/wys/confirmInuiryOrders.json", "userId", account, "addressId", addressId(),
                "paymentMethodId", "2", "medicinalList", "[{\"mealId\":702,\"count\":1}]").get("ordersId").getAsString();
        // the shop is paid and sends it
        for (Map<String, Object> o : StubServerRule.server().<Map<String, Object>>list("mall.orders")) {
            // Only the order with this orderSn is changed, to payStatus 1 and status 30, and the
            // detail screen reads these fields when it loads.
            if (oid.equals(o.get("orderSn"))) {
                o.put("payStatus", 1);
                o.put("status", 30);
            }
        }
        final OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("oId", oid)).setup().get();
        final View root = detail.getWindow().getDecorView();
        // Both the payment text and the logistics_now view depend on the changed order, so the
        // test waits for both before clicking the tracking step.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(root, "支付方式：线上支付") != null
                && detail.findViewById(R.id.logistics_now).getVisibility() == View.VISIBLE);
        // Clicking the latest tracking step starts the logistics screen, which is built from the
        // recorded intent.
        AppTestSupport.clickText(root, "商家已发货，圆通快递已揽收");

        OrderLogisticsActivity logistics = Robolectric.buildActivity(OrderLogisticsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> true);
        assertNotNull(AppTestSupport.findText(logistics.getWindow().getDecorView(), "商家已发货，圆通快递已揽收"));
    }

    @Test
    public void anOrderDetailShowsEveryMedicineWholeAfterComingBack() throws Exception {
        String oid = ShopCalls.post("/jkda/mobile/wys/confirmInuiryOrders.json", "userId", account, "addressId", addressId(),
                "paymentMethodId", "2", "medicinalList", "[{\"mealId\":701,\"count\":1},{\"mealId\":702,\"count\":1}]")
                .get("ordersId").getAsString();
        // The controller is kept so that the same detail can be taken through leaving and
        // returning below.
        ActivityController<OrderDetailsActivity> detail = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("oId", oid)).setup();
        final View root = detail.get().getWindow().getDecorView();
        AppTestSupport.waitShown(root, "规格：0.3g*20粒");

        // the user looks at another screen and comes back: the detail loads again
        detail.pause().stop().restart().start().resume();
        // After returning, both specs are waited for again because the detail reloads, and before
        // that reload a row may be missing.
        AppTestSupport.waitShown(root, "规格：0.3g*20粒");
        AppTestSupport.waitShown(root, "规格：10g*9袋");
        for (String spec : new String[]{"规格：10g*9袋", "规格：0.3g*20粒"}) {
            View row = AppTestSupport.findText(root, spec);
            // Climbs from the spec text to the view directly inside the RecyclerView, which is
            // that medicine's row.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // A row whose bottom lies within the RecyclerView's height is not cut off; the spec is
            // used as the failure message.
            assertTrue(spec, row.getBottom() <= ((View) row.getParent()).getHeight());
        }
    }

    /**
     * Returns the id of the last stored address whose healthAccount, turned into a string, equals
     * the account, or null when none matches; setUp posts one such address.
     */
    private String addressId() {
        String addressId = null;
        for (Map<String, Object> a : StubServerRule.server().<Map<String, Object>>list(PersonalCenterHandlers.ADDRESSES)) {
            if (account.equals(String.valueOf(a.get("healthAccount")))) {
                addressId = String.valueOf(a.get("id"));
            }
        }
        return addressId;
    }
}
