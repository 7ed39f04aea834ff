/*
 * Places a child view between a header text and a footer text in a vertical LinearLayout and turns
 * vertical drags into refresh requests. onInterceptTouchEvent watches each gesture. It claims the
 * gesture once a move passes the touch slop while the subclass reports the child at its top (for a
 * drag down) or at its end (for a drag up). onTouchEvent then updates the header or footer text as
 * the drag grows. On release it starts a refresh if the drag passed REFRESH_DISTANCE, or else
 * hides the text. The pullDownRefreshing and pullUpRefreshing flags stay set until the matching
 * complete method runs, and until then no new pull in that direction is claimed.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view (T, made by createRefreshableView) with a header above and a footer below. Dragging the
 * view down from its top past the header's height calls the listener's onPullDownToRefresh;
 * dragging up from its end calls onPullUpToRefresh. The caller ends either with
 * onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Each callback runs once per started refresh, because the start methods ignore a repeat call
     * while their flag is set.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Drag distance in pixels that starts a refresh on release.
     */
    private static final int REFRESH_DISTANCE = 60;

    protected final TextView headerView;
    protected final TextView footerView;
    private final T refreshableView;
    private final int touchSlop;

    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean pullDownRefreshing;
    private boolean pullUpRefreshing;
    private CharSequence lastUpdatedLabel = "";

    /**
     * The Y position of ACTION_DOWN; every drag distance is measured from this point, not from the
     * previous move.
     */
    private float lastY = -1;
    private float dragDistance;
    /**
     * Set when the gesture has been claimed for a pull; both flags are cleared on each ACTION_DOWN
     * and after release.
     */
    private boolean draggingDown;
    private boolean draggingUp;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Smallest movement in pixels that counts as a drag rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // This runs inside the superclass constructor, before subclass field initialisers, so the
        // override must not depend on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        // A height of 0 with weight 1 gives the child whatever space the header and footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view shows its first row at its top edge, so a drag down may refresh.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * True when the view shows its last row at its bottom edge, so a drag up may load more.
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    /**
     * When true, reaching the end of the list loads more by itself, without a drag.
     */
    public void setScrollLoadEnabled(boolean enabled) {
        this.scrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public boolean isPullRefreshing() {
        return pullDownRefreshing;
    }

    public boolean isPullLoading() {
        return pullUpRefreshing;
    }

    /**
     * Text shown under the header while pulling, usually the time of the last refresh.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        this.lastUpdatedLabel = label == null ? "" : label;
    }

    /**
     * Shows the header as refreshing and calls onPullDownToRefresh.
     */
    protected void startPullDownRefreshing() {
        // A second start while a refresh is still running is ignored, so the listener is not
        // called twice.
        if (pullDownRefreshing) {
            return;
        }
        pullDownRefreshing = true;
        headerView.setText("正在刷新...\n" + lastUpdatedLabel);
        headerView.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * Shows the footer as loading and calls onPullUpToRefresh.
     */
    protected void startPullUpRefreshing() {
        if (pullUpRefreshing) {
            return;
        }
        pullUpRefreshing = true;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete() {
        // Clearing the flag is what allows the next drag down to be claimed; without this call
        // pulling down stays blocked.
        pullDownRefreshing = false;
        headerView.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        pullUpRefreshing = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragDistance = 0;
                draggingDown = false;
                draggingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // The downward case is tested first. With a touchSlop of 8, a move of dy 10 at the
                // top claims a pull-down, and only a move of dy -10 or less is considered for a
                // pull-up.
                if (dy > touchSlop && pullRefreshEnabled && !pullDownRefreshing && isReadyForPullDown()) {
                    draggingDown = true;
                } else if (-dy > touchSlop && pullLoadEnabled && !pullUpRefreshing && isReadyForPullUp()) {
                    draggingUp = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which receives
        // ACTION_CANCEL; later events go to onTouchEvent.
        return draggingDown || draggingUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gestures that were not claimed are handled as usual by LinearLayout.
        if (!draggingDown && !draggingUp) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Positive values mean downward. With REFRESH_DISTANCE at 60, an 80 px drag shows
                // the release hint and a 40 px drag shows the pull hint.
                dragDistance = ev.getY() - lastY;
                if (draggingDown) {
                    headerView.setVisibility(VISIBLE);
                    headerView.setText((dragDistance > REFRESH_DISTANCE ? "松开刷新" : "下拉刷新") + "\n" + lastUpdatedLabel);
                } else {
                    footerView.setVisibility(VISIBLE);
                    footerView.setText(-dragDistance > REFRESH_DISTANCE ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The check is strictly greater, so a release at exactly 60 px only hides the text
                // and does not refresh.
                if (draggingDown) {
                    if (dragDistance > REFRESH_DISTANCE) {
                        startPullDownRefreshing();
                    } else {
                        headerView.setVisibility(GONE);
                    }
                } else {
                    if (-dragDistance > REFRESH_DISTANCE) {
                        startPullUpRefreshing();
                    } else {
                        footerView.setVisibility(GONE);
                    }
                }
                // Both flags are reset so the next gesture is judged from scratch.
                draggingDown = false;
                draggingUp = false;
                return true;
            default:
                return true;
        }
    }
}
