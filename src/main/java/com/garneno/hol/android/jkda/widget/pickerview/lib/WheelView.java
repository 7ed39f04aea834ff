/*
 * Draws the adapter's items around currentItem and turns vertical drags into whole-item steps.
 * Each move adds the finger's travel to offset; when offset passes half an item height,
 * currentItem steps and one item height is taken off offset, so the remainder carries into the
 * next move. Release or cancel snaps offset back to 0 and reports currentItem. Only that touch
 * path calls the listener: setAdapter and setCurrentItem change the item silently.
 */
package com.garneno.hol.android.jkda.widget.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.garneno.hol.android.jkda.widget.pickerview.adapter.WheelAdapter;
import com.garneno.hol.android.jkda.widget.pickerview.listener.OnItemSelectedListener;

/**
 * A vertical wheel over a WheelAdapter: the current item is drawn in the middle (with the label
 * after it), its neighbours fainter above and below. Dragging turns the wheel by whole items; with
 * cyclic on it wraps around at the ends.
 */
public class WheelView extends View {

    /**
     * Five rows set the desired height; the draw loop goes one row further on each side so rows
     * sliding in during a drag are drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Kept within 0 to count-1 by setCurrentItem and the drag loops; setAdapter resets it to 0.
     */
    private int currentItem;
    private boolean cyclic;
    private String label;
    private float textSize;
    private float lastY;
    /**
     * Drag distance not yet turned into item steps; after a move it stays within half a row,
     * except at a non-cyclic end, where it keeps growing.
     */
    private float offset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Reset so the old index cannot point past the end of the new list.
        currentItem = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        int count = count();
        // Clamps into range; e.g. with 12 items, 15 becomes 11 and -3 becomes 0; with no items it
        // is 0.
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Text drawn after the current item, e.g. a unit.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(int sp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows; e.g. a 36px text size gives 72px rows and 360px, unless the parent
        // sets an exact or smaller limit.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float centerY = getHeight() / 2f;
        // With five visible rows, i runs from -3 to 3, since 5 / 2 is 2 in integer division.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // The double modulo keeps negative indexes in range; e.g. with 12 items, -1
                // becomes 11.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            if (i == 0 && label != null) {
                text = text + label;
            }
            paint.setColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xaa, 0xaa, 0xaa));
            // Font ascent is negative, so subtracting half of ascent plus descent places the
            // baseline so the text's middle sits on the row's centre.
            float y = centerY + i * itemHeight() + offset - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A downward drag gives positive travel, which moves toward earlier items.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // E.g. with 72px rows, an offset of 100 steps to the previous item and leaves 28.
                while (offset > itemHeight() / 2 && (cyclic || currentItem > 0) && count > 0) {
                    currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
                    offset -= itemHeight();
                }
                while (offset < -itemHeight() / 2 && (cyclic || currentItem < count - 1) && count > 0) {
                    currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
                    offset += itemHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener gets the final item even when the drag did not change it.
                offset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                // Other actions go to the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
