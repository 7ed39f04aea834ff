package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.CategoryBean;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Mall categories (from the Mall tab): the flat category list of the mall is shown as a tree,
 * top categories on the left and the first one's second-level categories on the right.
 */
@RunWith(StubServerRule.Runner.class)
public class CategoryListActivityTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97005", "13900000015");
    }

    @Test
    public void categoriesAreShownAsATree() throws Exception {
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        final ListView parents = (ListView) activity.findViewById(R.id.lv_category_parents);
        final ListView children = (ListView) activity.findViewById(R.id.lv_category_child);
        StubServerRule.await(() -> parents.getAdapter() != null && children.getAdapter() != null);
        assertEquals(2, parents.getAdapter().getCount());
        assertEquals(2, children.getAdapter().getCount());
        CategoryBean cold = (CategoryBean) children.getAdapter().getItem(0);
        assertEquals("感冒发烧", cold.getName());
        assertEquals(2, cold.getThirdList().size());
    }
}
