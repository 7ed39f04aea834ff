package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.ShoppingCartInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall: a medicine is put into the cart from its detail, the cart is checked out, and the
 * written order is submitted to the user's address; it waits unpaid and the payment screen opens.
 */
@RunWith(StubServerRule.Runner.class)
public class MallOrderJobTest {

    String account;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Entered from the app itself, not from the doctor app (which pays on delivery).
        JztApplication.setFromDoctorType(0);
        account = String.valueOf(LoginHandlers.addAccount(StubServerRule.server(), "13900000026", "pw").healthAccount);
        ShopTestSupport.startLoggedIn(app, account, "13900000026");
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
            detail.findViewById(R.id.tv_add_cart).performClick();
            String cartJson = ShoppingCartInteractorImpl.sharedPreferencesRead(app, "mallCartListJson");
            return cartJson != null && !cartJson.isEmpty();
        });
        detail.onRightButtonClick();

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        cart.findViewById(R.id.bt_order_button).performClick();

        final GoodsOderWriterActivity order = Robolectric.buildActivity(GoodsOderWriterActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        final TextView name = (TextView) order.findViewById(R.id.tv_order_name);
        StubServerRule.await(() -> "李九".contentEquals(name.getText()));
        order.findViewById(R.id.tv_pay).performClick();
        StubServerRule.await(order::isFinishing);

        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        String unpaid = "{\"api_uri\":\"https://api.mall.ehaoyao.com/v1/order/everyStatusList.jsonp\",\"params\":\"uid=" + account
                + "&pz=10&pn=1&status=0\"}";
        assertEquals(1, ShopCalls.postJson("/hys/haoyao_route/context", unpaid).getAsJsonObject("response").get("count").getAsInt());
    }
}
