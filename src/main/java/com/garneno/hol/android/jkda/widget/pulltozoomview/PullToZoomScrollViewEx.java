/*
 * Stacks a header container and the content view inside a vertical LinearLayout within a
 * ScrollView. dispatchTouchEvent watches each gesture: while the ScrollView is at its top and the
 * finger moves down, it takes the header's resting height once and sets the header to that height
 * plus half the drag. These moves are consumed so the ScrollView does not scroll. On release or
 * cancel the header returns to its resting size. Without a custom height, onSizeChanged sets the
 * header to 9/16 of the view's width.
 */
package com.garneno.hol.android.jkda.widget.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scroll view whose header (the zoom view) grows while the page is pulled down at its top and
 * springs back on release. The header and the content are set in code; getPullRootView() is the
 * ScrollView that holds both, so views of either are looked up there.
 */
public class PullToZoomScrollViewEx extends FrameLayout {

    private final ScrollView rootView;
    private final LinearLayout scrollContainer;
    private final FrameLayout zoomContainer;
    private View contentView;
    /**
     * Decides both the height set on a size change and the height restored after a pull.
     */
    private boolean customHeaderHeight;
    /**
     * 0 when no pull is under way; otherwise the header's resting height taken at the start of the
     * pull.
     */
    private int headerHeight;
    /**
     * -1 marks a gesture whose start has not been seen yet.
     */
    private float lastY = -1;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = new ScrollView(context);
        // Stretches the content to fill the viewport when it is shorter than the screen.
        rootView.setFillViewport(true);
        scrollContainer = new LinearLayout(context);
        scrollContainer.setOrientation(LinearLayout.VERTICAL);
        zoomContainer = new FrameLayout(context);
        // Added first, so the header stays above any content view.
        scrollContainer.addView(zoomContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(scrollContainer, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setZoomView(View view) {
        zoomContainer.removeAllViews();
        if (view != null) {
            zoomContainer.addView(view);
        }
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            // Replaces only the earlier content view; the header stays.
            scrollContainer.removeView(contentView);
        }
        contentView = view;
        if (view != null) {
            scrollContainer.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * true: the header keeps the height its own views give it (the caller sizes them); false: the
     * header is a 16:9 band of the view's width.
     */
    public void setCustomHeaderHeight(boolean customHeaderHeight) {
        this.customHeaderHeight = customHeaderHeight;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!customHeaderHeight && w > 0) {
            ViewGroup.LayoutParams lp = zoomContainer.getLayoutParams();
            // E.g. a width of 1080 gives 1080 * 9 / 16 = 607 in integer division.
            lp.height = w * 9 / 16;
            zoomContainer.setLayoutParams(lp);
        }
    }

    public View getPullRootView() {
        return rootView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a recorded down starts measuring from this move.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                // The header grows only when the ScrollView is at its top, the finger is below its
                // start point, and the header already has a height.
                if (rootView.getScrollY() == 0 && dy > 0 && zoomContainer.getHeight() > 0) {
                    if (headerHeight == 0) {
                        headerHeight = zoomContainer.getHeight();
                    }
                    ViewGroup.LayoutParams lp = zoomContainer.getLayoutParams();
                    // Half the drag; e.g. a resting height of 607 and a 200px drag give 707.
                    lp.height = headerHeight + (int) (dy / 2);
                    zoomContainer.setLayoutParams(lp);
                    // Consuming the move keeps the ScrollView from scrolling while the header
                    // grows.
                    return true;
                }
                // Until a pull begins, lastY follows the finger so the pull is measured from where
                // it starts; after that it stays fixed, so dy is the distance from that point.
                if (headerHeight == 0) {
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (headerHeight > 0) {
                    ViewGroup.LayoutParams lp = zoomContainer.getLayoutParams();
                    // A custom header wraps its content again; otherwise it returns to the
                    // captured height.
                    lp.height = customHeaderHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : headerHeight;
                    zoomContainer.setLayoutParams(lp);
                    // Reset so the next pull takes a fresh resting height.
                    headerHeight = 0;
                }
                break;
            default:
                break;
        }
        // Events not consumed above reach the ScrollView as usual.
        return super.dispatchTouchEvent(ev);
    }
}
