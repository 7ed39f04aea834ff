/*
 * Gallery subclass wired to an AutoGallery. A fling pauses autoplay with handler message 1, moves
 * the selection one item through AutoGallery.IndicateImage, then resumes autoplay with message 2.
 * The touched flag it raises is read and cleared by AutoGallery's tick handler, so the next
 * automatic step continues from where the user left off. SetAutoPlayGallery must be called before
 * any fling.
 */
package com.garneno.hol.android.jkda.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 需要和AutoGallery配合使用 监听手势事件，促发时停止轮播
 *
 */
class AGallery extends Gallery {
    public AutoGallery autoPlayGallery;
    /**
     * Set on every fling; AutoGallery's message 0 resyncs its counter from the first visible
     * position and then resets this flag to false.
     */
    private boolean isTouched = false;

    public AGallery(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }

    public AGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }

    public AGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    public void SetAutoPlayGallery(AutoGallery gallery) {
        this.autoPlayGallery = gallery;
    }

    public void setTouched(boolean b) {
        this.isTouched = b;

    }

    public boolean isTouched() {
        return this.isTouched;

    }

    /**
     * 滚动方向是否向左
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // True when the finger moved right, which steps back one item; a null event counts as
        // forward.
        return e1 != null && e2 != null && e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        try {
            this.setTouched(true);

            autoPlayGallery.handler.sendEmptyMessage(1);
            int position = autoPlayGallery.GetSelectPosition();
            if (this.isScrollingLeft(e1, e2)) {
                position -= 1;
            } else {
                position += 1;
            }
            // IndicateImage wraps out-of-range positions, so -1 or n+1 land back inside 1..n.
            autoPlayGallery.IndicateImage(position);

            autoPlayGallery.handler.sendEmptyMessage(2);
            return true;
        } catch (Exception e) {
        }

        // super.onFling is never called, so Gallery's own fling scroll never runs and the
        // selection moves only through IndicateImage.
        return true;
    }
}
