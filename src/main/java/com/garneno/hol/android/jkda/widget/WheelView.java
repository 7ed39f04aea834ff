/*
 * Shows a wheel as one centred TextView whose text is visibleItems adapter lines joined by
 * newlines, with currentItem on the middle line. setCurrentItem either wraps the index (when
 * cyclic) or clamps it, then redraws, and notifies listeners only when the item really changed.
 * Touch moves add up a vertical offset and turn it into whole item steps of one line height each,
 * keeping the remainder for the next move. The text size comes from the adapter at the time it is
 * set.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel over a NumericWheelAdapter: the current item in the middle, neighbours above
 * and below (visible items in all). Dragging turns it by whole items and tells the changing
 * listeners the old and new item.
 */
public class WheelView extends TextView {

    private NumericWheelAdapter adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;
    private float lastY;
    private float offset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // The adapter's text size is applied only here, so later changes to it on the adapter have
        // no effect on this view.
        adapter.configureTextView(this);
        showItems();
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Without an adapter or items there is nothing to select, and the call is ignored.
        if (count == 0) {
            return;
        }
        int old = currentItem;
        // When cyclic with 12 items, -1 becomes 11 and 12 becomes 0; otherwise the index is
        // clamped to 0..11.
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        showItems();
        if (old != currentItem) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        showItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void showItems() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        StringBuilder sb = new StringBuilder();
        // With visibleItems 5, i runs from -2 to 2, giving two lines above and two below; an even
        // count such as 4 also yields 5 lines.
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            // In non-cyclic mode, positions out of range become empty lines, so the current item
            // stays on the middle line.
            CharSequence text = index >= 0 && index < count ? adapter.getItemText(index) : null;
            // A newline goes before every line but the first; checking i keeps leading empty lines
            // in the count.
            if (sb.length() > 0 || i > -visibleItems / 2) {
                sb.append('\n');
            }
            sb.append(text == null ? "" : text);
        }
        setText(sb.toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float step = getLineHeight();
                // Dragging down by more than one line shows earlier items: with 40 px lines, a 90
                // px drag steps back twice and keeps 10 px.
                while (offset > step) {
                    offset -= step;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -step) {
                    offset += step;
                    setCurrentItem(currentItem + 1);
                }
                return true;
            default:
                // Any other action, such as a release, drops the leftover partial step.
                offset = 0;
                return true;
        }
    }
}
