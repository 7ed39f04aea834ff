/*
 * Drives one concrete page through BaseLazyFragment's visibility hints and records every callback
 * in calls, so one string compare checks both which callbacks ran and their order.
 */
package com.garneno.hol.android.jkda.search.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A page of a tabbed screen loads when the user first sees it, reloads when seen again, and is
 * told when the user leaves it.
 */
@RunWith(StubServerRule.Runner.class)
public class BaseLazyFragmentTest {

    public static class Page extends BaseLazyFragment {
        /**
         * Each callback appends its name; toString gives for example "[init, first]".
         */
        final List<String> calls = new ArrayList<String>();
        View root;

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.search_loading;
        }

        @Override
        protected void initViewsAndEvents(View rootView) {
            root = rootView;
            calls.add("init");
        }

        @Override
        protected void onFirstUserVisible() {
            calls.add("first");
        }

        @Override
        protected void onUserVisible() {
            calls.add("visible");
        }

        @Override
        protected void onUserInvisible() {
            calls.add("invisible");
        }
    }

    @Test
    public void visibilityOfAPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // The hint is false before the page is added, so creating its view runs only
        // initViewsAndEvents and no visibility callback.
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertNotNull(page.root);
        assertEquals("[init]", page.calls.toString());

        // The first true gives "first", the false "invisible", and the second true "visible"
        // rather than "first" again.
        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals("[init, first, invisible, visible]", page.calls.toString());
    }
}
