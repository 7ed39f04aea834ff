/*
 * Extends ListView so that, while the first row is on screen, downward touch moves add up to a
 * pull distance shown in a text header. On release the list either starts a refresh or hides the
 * header again. The footer is a tappable text row that starts a load. The refresh and load flags
 * block a second start until stopRefresh, stopLoadMore or setPullLoadEnable clears them. The list
 * registers itself as the real scroll listener and forwards both callbacks to the listener given
 * through setOnScrollListener. That listener also gets onXScrolling during a pull if it implements
 * OnXScrollListener.
 */
package com.garneno.hol.android.jkda.encyclopedia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. The header is always list
 * position 0, so callers index their data with position - 1. Pulling the list down from its top
 * by more than PULL_DISTANCE pixels and letting go calls onRefresh; a tap on the footer calls
 * onLoadMore. stopRefresh / stopLoadMore end the two states.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Callbacks of the two gestures. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** A scroll listener that is also told while the header or footer is being pulled. */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * In raw pixels, not dp, so on denser screens the pull needed to refresh is physically
     * shorter.
     */
    private static final int PULL_DISTANCE = 60;

    private TextView mHeaderView;
    private TextView mFooterView;
    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    /**
     * -1 means there is no last position yet; onTouchEvent then takes the current y, so the first
     * delta is 0.
     */
    private float mLastY = -1;
    /**
     * The downward pull of the current gesture, never below 0; it is reset on down and on release.
     */
    private float mPulled;
    private String mRefreshTime = "";

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Calls super directly, because the override below only stores the outside listener; the
        // list must stay its own real listener to forward both callbacks.
        super.setOnScrollListener(this);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText("下拉刷新");
        mHeaderView.setVisibility(View.GONE);
        // Added with isSelectable false and before any adapter, so it is row 0 and gives no item
        // click; it starts GONE.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setText("查看更多");
        // Not added to the list here: setAdapter adds it the first time it runs.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it stays the last row.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clears a running load, so a later stopLoadMore has nothing to end; the footer text is
        // reset directly instead.
        mPullLoading = false;
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
        mFooterView.setText("查看更多");
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // The header is hidden and reset whether or not a refresh was running.
        mHeaderView.setVisibility(View.GONE);
        mHeaderView.setText("下拉刷新");
    }

    public void stopLoadMore() {
        // Only a running load has its text reset, so a call after setPullLoadEnable leaves the
        // footer as it is.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    /**
     * Marks the list as refreshing (header shown, pulls ignored) or not.
     */
    public void setIsFresh(boolean fresh) {
        // Sets the refreshing state and header text without calling onRefresh, unlike
        // startRefresh.
        mPullRefreshing = fresh;
        mHeaderView.setVisibility(fresh ? View.VISIBLE : View.GONE);
        mHeaderView.setText(fresh ? "正在刷新..." + mRefreshTime : "下拉刷新");
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time == null ? "" : time;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void startLoadMore() {
        // A tap while loading is disabled, or while a load or refresh runs, does nothing, so
        // onLoadMore runs once per load until the flag is cleared.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        // The flag is set before the callback, so pulls made while the listener works are ignored;
        // the header stays visible from the pull.
        mPullRefreshing = true;
        mHeaderView.setText("正在刷新..." + mRefreshTime);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous move, not the down point, so mPulled sums
                // small steps: moves of +30, +40 and -5 px leave 65, over PULL_DISTANCE, and the
                // header asks the user to let go.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Once a pull has begun (mPulled > 0), moves up still count, so the user can pull
                // back under the threshold; a first upward move at the top is left to the list as
                // a scroll.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mPulled > 0 || deltaY > 0)) {
                    // Clamped at 0, so pulling back past the start cannot store a negative
                    // distance.
                    mPulled = Math.max(0, mPulled + deltaY);
                    mHeaderView.setVisibility(View.VISIBLE);
                    mHeaderView.setText(mPulled > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
                    if (mScrollListener instanceof OnXScrollListener) {
                        ((OnXScrollListener) mScrollListener).onXScrolling(this);
                    }
                }
                break;
            // Every other action, up and cancel included, ends the gesture. It refreshes when the
            // pull passed the threshold; otherwise it hides the header, unless a refresh is
            // already showing it.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && mPulled > PULL_DISTANCE) {
                    startRefresh();
                } else if (!mPullRefreshing) {
                    mHeaderView.setVisibility(View.GONE);
                }
                mPulled = 0;
                break;
        }
        // The event always goes on to ListView, so its own scrolling and clicks keep working
        // during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwards only when an outside listener is set; without one the callbacks are dropped.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
