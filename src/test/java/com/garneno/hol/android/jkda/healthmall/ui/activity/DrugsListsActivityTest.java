/*
 * Checks that a category search lists its medicines: the activity gets an empty "key" and
 * categoryId "12", and the test waits until the list holds at least one data row.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MallSearchBean;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Drug list of a category (from the category browser): the mall search answers the medicines of
 * the category and everything below it.
 */
@RunWith(StubServerRule.Runner.class)
public class DrugsListsActivityTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97006", "13900000016");
    }

    @Test
    public void theMedicinesOfACategoryAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugsListsActivity.class)
                .putExtra("key", "").putExtra("categoryId", "12");
        // setup() runs the activity through create, start and resume, so the first search request
        // is already sent when the list is looked up.
        DrugsListsActivity activity = Robolectric.buildActivity(DrugsListsActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_drugs_lists)).getRefreshableView();
        // Rows beyond the header count exist only once the search answer has been added; waiting
        // on the adapter alone could see an empty list.
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Headers and footers are subtracted, so exactly one medicine row must be left, for
        // example 3 items minus 1 header minus 1 footer.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("奥美拉唑肠溶胶囊", ((MallSearchBean) list.getAdapter().getItem(list.getHeaderViewsCount())).getItem_name());
    }
}
