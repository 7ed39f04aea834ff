/*
 * A JztWebView that decides, gesture by gesture, whether its parent may intercept touches. It
 * keeps the gesture for itself on down, up, upward drags and short downward drags. It releases it
 * once a downward drag, measured from the down point, reaches a third of the device height.
 */
package com.garneno.hol.android.jkda.search.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.widget.JztWebView;

public class SearchDetailWebView extends JztWebView {
    private Context context;
    public SearchDetailWebView(Context context) {
        super(context);
        this.context = context;
    }

    public SearchDetailWebView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Last touch coordinates in view space; only yDown and yMove drive the intercept decision.
     */
    float xDown, yDown, xUp, yUp, xMove, yMove;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getX();
                yDown = event.getY();
                requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                xUp = event.getX();
                yUp = event.getY();
                requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                xMove = event.getX();
                yMove = event.getY();

                if (yMove - yDown < 0) {// 上滑
                    requestDisallowInterceptTouchEvent(true);
                } else if (yMove - yDown > 0) {// 下滑
                    // The threshold is an integer third of the device height. At a height of 1920
                    // it is 640: a 700 px downward drag lets the parent intercept, and a 300 px
                    // drag does not. A move with no vertical change leaves the previous request as
                    // it was.
                    if (yMove - yDown >= (GlobalUtil.getDeviceHeight(context)/3)) {// 下滑超过屏幕高度三分之一时允许父容器拦截
                        requestDisallowInterceptTouchEvent(false);
                    }else{
                        requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            default:
                break;
        }
        // The event is always passed on to the web view's own handling, and its result is
        // returned.
        return super.onTouchEvent(event);
    }
}
