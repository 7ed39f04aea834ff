/*
 * Walks the 1-hour address flow across three screens, with a fixed place given through a system
 * property. The test builds each activity itself and hands results back by hand. The intent
 * recorded when a screen asks for a result is later used to deliver that screen's result code and
 * data to its caller. The flow starts at the shops screen, goes through the address list and the
 * new-address form, and ends back at the shops screen, whose pharmacy list is then measured so its
 * first row can be read.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery addresses of the 1-hour shop: located in Jianghan, the user sets an address; the new
 * address starts at the place found, is saved and chosen from the list, and the shop then lists
 * the pharmacy nearest that place first.
 */
@RunWith(StubServerRule.Runner.class)
public class OneHourAddressJobTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97011", "13900000021");
        // The fields of this comma-separated place show up later: the shops screen joins province,
        // city, district and street, and the new address form shows the building name.
        System.setProperty("amap.location", "30.588,114.272,湖北省,武汉市,江汉区,420103,解放大道18号,江汉大厦");
    }

    @After
    public void tearDown() {
        // Cleared after each test, so the place does not leak into other tests in the same JVM.
        System.clearProperty("amap.location");
    }

    @Test
    public void anAddressAtTheFoundPlaceListsTheNearestPharmacyFirst() throws Exception {
        ActivityController<OneHourShopsActivity> shopsScreen = Robolectric.buildActivity(OneHourShopsActivity.class).setup();
        OneHourShopsActivity shops = shopsScreen.get();
        final View shopsRoot = shops.getWindow().getDecorView();
        // The joined address only appears once the location result reaches the shops screen, so
        // the test waits before tapping.
        StubServerRule.await(() -> AppTestSupport.findText(shopsRoot, "湖北省武汉市江汉区解放大道18号") != null);
        AppTestSupport.clickText(shopsRoot, "设置地址");
        // The recorded request intent is kept so the list's result can be delivered back to the
        // shops screen under the same request later.
        Intent pick = shadowOf(shops).getNextStartedActivityForResult().intent;

        OneHourAddressListActivity list = Robolectric.buildActivity(OneHourAddressListActivity.class, pick).setup().get();
        final View listRoot = list.getWindow().getDecorView();
        // The add button becomes visible once the list has loaded, so tapping it earlier could
        // miss.
        StubServerRule.await(() -> list.findViewById(R.id.add_new_address).getVisibility() == View.VISIBLE);
        AppTestSupport.clickText(listRoot, "新增地址");
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;

        OneHourNewAddressActivity add = Robolectric.buildActivity(OneHourNewAddressActivity.class, open).setup().get();
        // The new address form starts with the building name from the located place.
        assertEquals("江汉大厦", ((TextView) add.findViewById(R.id.tv_consignee_city)).getText().toString());
        ((EditText) add.findViewById(R.id.ed_consignee_name)).setText("郑一");
        ((EditText) add.findViewById(R.id.et_consignee_phone)).setText("13900000021");
        ((EditText) add.findViewById(R.id.et_consignee_address)).setText("3栋2单元");
        AppTestSupport.clickText(add.getWindow().getDecorView(), "保存");
        // The form finishes itself once the save completes, so isFinishing marks the point where
        // the address is on the server.
        StubServerRule.await(add::isFinishing);

        // The form's result code goes back to the list with no data, which starts the list's
        // reload.
        shadowOf(list).receiveResult(open, shadowOf(add).getResultCode(), null);
        // The list reloads after a short delay (its pull-to-refresh shows for a moment).
        StubServerRule.await(() -> {
            // Each check first moves the main looper ahead by 200 ms, so the list's delayed reload
            // can run before the text is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return AppTestSupport.findText(listRoot, "郑一") != null;
        });
        AppTestSupport.clickText(listRoot, "郑一");
        // Choosing the saved address sets the list's result, and the test hands it back to the
        // shops screen with the original request intent.
        shadowOf(shops).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        final RecyclerView pharmacies = (RecyclerView) shops.findViewById(android.R.id.list);
        // More than one pharmacy must be loaded, or checking which one is first would prove
        // nothing.
        AppTestSupport.waitFor(() -> pharmacies.getAdapter() != null && pharmacies.getAdapter().getItemCount() > 1);
        // The RecyclerView has no child views until it is measured and laid out, so a fixed 480 x
        // 2000 pass binds the first row at child index 0.
        pharmacies.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pharmacies.layout(0, 0, 480, 2000);
        assertEquals("九州通江汉店", ((TextView) pharmacies.getChildAt(0).findViewById(R.id.shop_name)).getText().toString());
    }
}
