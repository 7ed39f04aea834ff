/*
 * Draws a divider below each RecyclerView row except the adapter's last item. Without overlap,
 * dividers are painted beneath the rows in onDraw, and getItemOffsets reserves extra bottom space
 * for them. With overlap, they are painted on top in onDrawOver, inside the rows' own bounds.
 * drawDividers does the drawing in both cases; overlap decides which callback calls it and where
 * each divider lands.
 */
package com.garneno.hol.android.jkda.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider under every row of a vertical RecyclerView but the last. With overlap the
 * divider is drawn over the row's bottom; otherwise each row is given room for it.
 */
public class SimpleListDividerDecorator extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean overlap;
    private final int height;

    public SimpleListDividerDecorator(Drawable divider, boolean overlap) {
        this.divider = divider;
        this.overlap = overlap;
        // A drawable with no intrinsic height, which reports -1, is still given 1 px; a null
        // divider reserves no space.
        this.height = divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!overlap) {
            drawDividers(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (overlap) {
            drawDividers(c, parent);
        }
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) {
                continue;
            }
            // Without overlap, a row ending at y 100 with a height of 2 gets a divider from 100 to
            // 102. With overlap the divider covers 98 to 100 instead.
            int bottom = child.getBottom() + (overlap ? 0 : height);
            divider.setBounds(left, bottom - height, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, overlap || isLast(parent, view) ? 0 : height);
    }

    private static boolean isLast(RecyclerView parent, View v) {
        int position = parent.getChildAdapterPosition(v);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter every row counts as last, so nothing is drawn or reserved.
        return adapter == null || position == adapter.getItemCount() - 1;
    }
}
