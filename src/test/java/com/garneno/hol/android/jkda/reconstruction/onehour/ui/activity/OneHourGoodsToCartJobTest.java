/*
 * Follows one medicine from a pharmacy's list into the server cart. The test builds the list
 * screen from a hand-made Pharmacy extra and waits for medicine rows beyond the header rows. It
 * taps the first real row, checks that the row's picture URL reaches the image loader's memory
 * cache, and then opens the detail screen from the recorded intent. Adding to the cart is checked
 * by asking the server through cartSize, and the title bar's cart entry is checked by the class it
 * starts.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.bean.onehour.Pharmacy;
import com.garneno.hol.android.jkda.data.bean.onehour.ShopGood;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 1-hour delivery: a pharmacy's medicines are listed with their pictures, one is opened and put
 * into the cart, and the server's cart then holds it.
 */
@RunWith(StubServerRule.Runner.class)
public class OneHourGoodsToCartJobTest {

    /**
     * The same user is logged in for the screens and queried for the cart, so both views of the
     * cart match.
     */
    static final String USER = "97013";

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), USER, "13900000023");
    }

    @Test
    public void aPharmacysMedicineGoesIntoTheCart() throws Exception {
        // Only the id and short name are set; the list screen receives this object through the
        // "PHARMACY" extra.
        Pharmacy pharmacy = new Pharmacy();
        pharmacy.setPharmacyId(102);
        pharmacy.setPharmShortName("九州通江汉店");
        OneHourShopsListActivity shop = Robolectric.buildActivity(OneHourShopsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OneHourShopsListActivity.class).putExtra("PHARMACY", pharmacy))
                .setup().get();
        // The pull-to-refresh widget wraps the ListView, so rows and headers are read from its
        // refreshable view.
        final ListView goods = ((com.garneno.hol.android.jkda.widget.PullToRefreshListView) shop.findViewById(R.id.lv_mds_shops_list))
                .getRefreshableView();
        // Header views count toward the adapter's size, so loaded medicines show up as a count
        // greater than the header count.
        StubServerRule.await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > goods.getHeaderViewsCount());
        // Headers take the first positions, so the first medicine sits at the index equal to the
        // header count. For example, with 1 header the first medicine is at position 1.
        int first = goods.getHeaderViewsCount();
        // The row view comes from the adapter, because the list may not have laid out any
        // children.
        goods.performItemClick(goods.getAdapter().getView(first, null, goods), first, first);
        // the medicine's picture, asked of the picture host, reaches the image loader
        final String picture = URLs.MDS_IMG + ((ShopGood) goods.getAdapter().getItem(first)).getSmallPic();
        StubServerRule.await(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(picture,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        // The item click recorded a start request for the detail screen, and that intent is used
        // to build it.
        Intent open = shadowOf(shop).getNextStartedActivity();

        MDSGoodsDetailsActivity detail = Robolectric.buildActivity(MDSGoodsDetailsActivity.class, open).setup().get();
        final View content = detail.findViewById(R.id.rl_content);
        // The content view becomes visible once the detail has loaded, and only then is the cart
        // button tapped.
        StubServerRule.await(() -> content.getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_shop_cart).performClick();

        // The cart is read from the server, so the check passes only after the add has reached it.
        StubServerRule.await(() -> cartSize() == 1);
        assertEquals(1, cartSize());
        // the title bar's 购物车 opens the pharmacy's cart
        AppTestSupport.clickText(detail.findViewById(R.id.common_search_topbar), "购物车");
        assertEquals(MDSShoppingCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Asks the server for the user's cart. It returns 0 when the data array is missing or empty,
     * and otherwise the number of lines under the first pharmacy's first activity.
     */
    private static int cartSize() throws Exception {
        com.google.gson.JsonArray data = ShopCalls.post("/mds/mds/api/app/apiv2_4/getOneHourCart4.json", "userId", USER)
                .getAsJsonArray("data");
        return data == null || data.size() == 0 ? 0 : data.get(0).getAsJsonObject().getAsJsonArray("listActivity").get(0)
                .getAsJsonObject().getAsJsonArray("listCart").size();
    }
}
