/*
 * Opens MainFragmentActivity on the tab given by WIKI_FRAGMENT_INDEX and takes the view of the
 * fragment in R.id.content. Every click is then checked through the next intent recorded on the
 * application's shadow: first the search row with an empty key and with a typed key, then each
 * entry in a fixed table of label and expected screen.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.healthmall.ui.activity.CategoryListActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.DrugsListsActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.quick.QuickConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourShopsActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.ShoppingCommonCartActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEHomepageActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall tab: the search row refuses an empty key and searches a typed one; category,
 * consultation, 1-hour shop, check-up centre and cart each open their screen.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthMallMainFragmentTest {

    @Test
    public void theSearchRowAndEachEntryOpenTheirScreens() throws Exception {
        // A logged-in account is set up before the main activity is built, so the tab opens as it
        // does for a signed-in user.
        ShopTestSupport.startLoggedIn(app(), "97021", "13900000031");
        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.WIKI_FRAGMENT_INDEX);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        View mall = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // Starts recorded during setup are cleared, so each getNextStartedActivity below returns
        // only the intent from the click just made.
        shadowOf(app()).clearNextStartedActivities();

        clickText(mall, "搜索商品");
        clickText(mall, "搜索");
        assertEquals("搜索条件不能为空!", ShadowToast.getTextOfLatestToast());
        // A null intent proves that the empty key was refused without opening any screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        ((EditText) mall.findViewById(R.id.et_search)).setText("感冒");
        clickText(mall, "搜索");
        Intent search = shadowOf(app()).getNextStartedActivity();
        assertEquals(DrugsListsActivity.class.getName(), search.getComponent().getClassName());
        // The typed text travels to the drug list in the "key" extra, the same extra
        // DrugsListsActivityTest sets by hand.
        assertEquals("感冒", search.getExtras().getString("key"));

        String[][] entries = {{"商品分类", CategoryListActivity.class.getName()},
                {"在线咨询", QuickConsultationActivity.class.getName()},
                {"1小时药店", OneHourShopsActivity.class.getName()},
                {"体检中心", PEHomepageActivity.class.getName()},
                {"购物车", ShoppingCommonCartActivity.class.getName()}};
        // the cart's picture lies under its whole word
        assertEquals(findText(mall, "购物车").getWidth(), mall.findViewById(R.id.iv_shopping_cart).getWidth());
        // Each click's intent is taken from the queue before the next label is clicked, so every
        // entry is checked against its own start.
        for (String[] entry : entries) {
            clickText(mall, entry[0]);
            Intent opened = shadowOf(app()).getNextStartedActivity();
            // An intent without a component is compared by its action instead; the label is the
            // failure message, so a failing entry is named.
            assertEquals(entry[0], entry[1], opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getAction());
        }
    }
}
