/*
 * Gives PullToRefreshBase a plain ListView and decides from the list's scroll position when a
 * pull-down or a pull-up may start. The class registers itself as the list's scroll listener. An
 * outside scroll listener must therefore be set through this class's setOnScrollListener; it is
 * called after this class's own check. With scroll loading on, a list that comes to rest at its
 * end starts a load without a drag. hasMoreData gates every load and puts the no-more-data footer
 * back after a load completes.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and pull-up (or, with scroll load, reach-the-end) loading of
 * the next page. After setHasMoreData(false) no more loads start and the footer says so.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private boolean hasMoreData = true;
    private AbsListView.OnScrollListener scrollListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This takes the list's only scroll-listener slot; calling the ListView's own
        // setOnScrollListener later would replace it and stop scroll loading.
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    /**
     * false: the footer shows that everything is loaded and pull-up loading stops.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (!hasMoreData) {
            footerView.setText("没有更多数据了");
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // The base method hides the footer, so the no-more-data text is shown again here once the
        // last page has loaded.
        if (!hasMoreData) {
            footerView.setText("没有更多数据了");
            footerView.setVisibility(VISIBLE);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        // An empty list, or one with no laid-out rows, counts as being at the top, so a pull-down
        // can still fill it.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // The first row must be visible and not pushed up under the top padding.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        if (!hasMoreData) {
            return false;
        }
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // With 20 items last is 19: row 19 must be on screen and its bottom must sit within the
        // bottom padding.
        int last = adapter.getCount() - 1;
        if (listView.getLastVisiblePosition() < last) {
            return false;
        }
        View lastChild = listView.getChildAt(listView.getChildCount() - 1);
        return lastChild != null && lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a list that has come to rest is checked, so each stop at the end starts at most one
        // load.
        if (isScrollLoadEnabled() && hasMoreData && !isPullLoading()
                && scrollState == SCROLL_STATE_IDLE && isReadyForPullUp()) {
            startPullUpRefreshing();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
