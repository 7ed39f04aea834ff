package com.garneno.hol.android.jkda.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The page dots drawn over the guide's pager: one dot a page near the bottom, the current page's dot
 * with the selected drawable. It follows the pager as its page listener and tells the pages which one
 * became current (FragmentTabAdapter.PageChangedEvent).
 */
public class GuideView extends View implements ViewPager.OnPageChangeListener {

    /**
     * Receives the y of the dot row's centre once it is known, so the start text can be lined up
     * with it.
     */
    public interface OnStartTextParams {
        void setParams(int dotY);
    }

    private final List<SinglePage> pages;
    private final boolean drawDot;
    private final Drawable dotDefault;
    private final Drawable dotSelected;
    private final int dotSize;
    private final int dotGap;
    private int current;
    private OnStartTextParams onStartTextParams;
    private int reportedDotY = -1;

    public GuideView(Context context, List<SinglePage> pages, boolean drawDot, Drawable dotDefault, Drawable dotSelected) {
        super(context);
        this.pages = pages;
        this.drawDot = drawDot;
        this.dotDefault = dotDefault;
        this.dotSelected = dotSelected;
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = (int) (8 * density);
        dotGap = (int) (8 * density);
    }

    public void setOnStartTextParams(OnStartTextParams onStartTextParams) {
        this.onStartTextParams = onStartTextParams;
        reportedDotY = -1;
        requestLayout();
    }

    /** The y of the dot row's centre: a twelfth of the height above the bottom. */
    public int getDotY() {
        return getHeight() - getHeight() / 12;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int dotY = getDotY();
        if (onStartTextParams != null && getHeight() > 0 && dotY != reportedDotY) {
            reportedDotY = dotY;
            post(new Runnable() {
                @Override
                public void run() {
                    if (onStartTextParams != null) {
                        onStartTextParams.setParams(dotY);
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pages == null ? 0 : pages.size();
        if (!drawDot || count == 0) {
            return;
        }
        int rowWidth = count * dotSize + (count - 1) * dotGap;
        int x = (getWidth() - rowWidth) / 2;
        int top = getDotY() - dotSize / 2;
        for (int i = 0; i < count; i++) {
            Drawable dot = i == current ? dotSelected : dotDefault;
            if (dot != null) {
                dot.setBounds(x, top, x + dotSize, top + dotSize);
                dot.draw(canvas);
            }
            x += dotSize + dotGap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        EventBus.getDefault().post(new FragmentTabAdapter.PageChangedEvent(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
