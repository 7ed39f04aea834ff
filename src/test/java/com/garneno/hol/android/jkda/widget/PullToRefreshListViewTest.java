/*
 * Builds a PullToRefreshListView directly with an empty adapter and calls onScrollStateChanged
 * with SCROLL_STATE_IDLE by hand, to stand for a scroll that stops at the end. The listener counts
 * onPullUpToRefresh calls in pullUps. The test runs on a plain Application, with no server rule,
 * since no request is made.
 */
package com.garneno.hol.android.jkda.widget;

import android.app.Application;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paging of a list: reaching the end loads the next page once, and stops after the last page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

    /**
     * An anonymous listener cannot change a local int, hence a field; JUnit makes a new instance
     * for each test, so the count starts at 0.
     */
    private int pullUps;

    @Test
    public void reachingTheEndLoadsTheNextPageUntilThereIsNoMore() {
        Application app = RuntimeEnvironment.getApplication();
        PullToRefreshListView list = new PullToRefreshListView(app, null);
        list.getRefreshableView().setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        // Pull-load and scroll-load are both turned on before the stops below.
        list.setPullLoadEnabled(true);
        list.setScrollLoadEnabled(true);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUps++;
            }
        });

        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The first stop starts exactly one load and leaves the list in its loading state.
        assertEquals(1, pullUps);
        assertTrue(list.isPullLoading());
        // A second stop while the page is loading starts nothing new.
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pullUps);

        // Ending the load and then marking that there is no more data means the next stop starts
        // nothing: the count stays 1 and loading is off.
        list.onPullUpRefreshComplete();
        list.setHasMoreData(false);
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pullUps);
        assertFalse(list.isPullLoading());
    }
}
