/*
 * Adds swipe-to-reveal buttons to a ListView. setAdapter wraps the screen's adapter in
 * MenuAdapter, so each row becomes a SwipeRow: the adapter's view fills the row, and the menu
 * buttons are laid out just past the right edge. onInterceptTouchEvent records each touch-down and
 * takes over the gesture once canSwipe sees a horizontal drag. onTouchEvent then scrolls that row
 * by the finger's offset and, on release, snaps it fully open or shut. At most one row is tracked
 * as open, in openRow, and a touch that starts on another row closes it first.
 */
package com.garneno.hol.android.jkda.inquiry.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;
import android.database.DataSetObserver;

/**
 * A ListView whose rows, swiped to the left, reveal the buttons of the SwipeMenu that the
 * SwipeMenuCreator builds for each row. Tapping a button calls OnMenuItemClickListener with the
 * row's position and the button's index; the row closes unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @return true to keep the row open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Swipe towards the left; the menu sits at the row's right end.
     */
    public static final int DIRECTION_LEFT = 1;

    /**
     * The creator is only used when a new SwipeRow is built. Recycled rows keep the menu they were
     * made with, so setting a creator later only changes rows created afterwards.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Any value other than DIRECTION_LEFT makes canSwipe return false, so no row swipes.
     */
    private int swipeDirection = DIRECTION_LEFT;
    private boolean skipSwipe;

    /**
     * The distance the finger must move sideways before a drag counts as a swipe.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row's scrollX at touch-down. Dragging an already open row therefore continues from its
     * open position instead of jumping back to 0.
     */
    private int downScroll;
    private boolean swiping;
    /**
     * The row under the touch-down point. It is null when the point holds no row.
     */
    private SwipeRow touchRow;
    /**
     * The one row left fully open, or null. It is cleared by closeOpenRow and by a menu click that
     * closes the row.
     */
    private SwipeRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * Only DIRECTION_LEFT (1) is used by the screens.
     */
    public void setSwipeDirection(int direction) {
        this.swipeDirection = direction;
    }

    /**
     * true: the rows that hold no item (getItem gives null, such as a header or an add row) are
     * skipped, and only the item rows swipe.
     */
    public void setSkipSwipe(boolean skipSwipe) {
        this.skipSwipe = skipSwipe;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null clears the adapter. Any other adapter is wrapped, so every row the list shows is a
        // SwipeRow.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void closeOpenRow() {
        if (openRow != null) {
            // scrollTo moves the row back at once, with no animation.
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch-down is never intercepted, so the row's own views still get taps. A move is taken
        // from the children only once canSwipe reports a swipe.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && canSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into the child index.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // Touching a different row closes the open one. Touching the open row itself keeps it open
        // so it can be dragged shut.
        if (openRow != null && openRow != touchRow) {
            closeOpenRow();
        }
        downScroll = touchRow == null ? 0 : touchRow.getScrollX();
    }

    private boolean canSwipe(MotionEvent ev) {
        if (swipeDirection != DIRECTION_LEFT || touchRow == null || touchRow.menuWidth() == 0
                || skipSwipe && getAdapter().getItem(touchRow.position) == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The swipe starts once the horizontal move exceeds the slop and is larger than the
        // vertical move. For example, with slop 16, dx -20 and dy 5 start a swipe, while dx -10
        // does not. Once started, it lasts until up or cancel.
        if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (canSwipe(ev)) {
                    // The finger's leftward travel is added to the scroll it started from. For
                    // example, downScroll 0, downX 300 and a finger at 220 give 80. The result is
                    // clamped to 0..menuWidth, so with menuWidth 120 it stays 80, and dragging
                    // right of the start gives 0.
                    int x = (int) (downScroll + downX - ev.getX());
                    touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // A row that is more than half open snaps fully open and becomes openRow;
                    // otherwise it closes. With menuWidth 120, scrollX 61 opens the row and 60
                    // closes it.
                    if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
                        touchRow.scrollTo(touchRow.menuWidth(), 0);
                        openRow = touchRow;
                    } else {
                        touchRow.scrollTo(0, 0);
                    }
                    // The release is consumed here, so the list's own handling never sees the end
                    // of a swipe.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A row: the adapter's view, full width, followed by the menu buttons outside the right edge.
     */
    private class SwipeRow extends ViewGroup {
        private View content;
        private final ViewGroup menuView;
        private final SwipeMenu menu;
        /**
         * The adapter position of the row's current content. It is updated on every bind, so
         * clicks on recycled rows report the position the row shows now.
         */
        private int position;

        SwipeRow(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            // A new LinearLayout is horizontal, so the buttons appear left to right in menu order.
            menuView = new android.widget.LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setGravity(Gravity.CENTER);
                button.setBackgroundDrawable(item.getBackground());
                // The button index is fixed when the row is built. position is read from the field
                // at click time.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the row always closes. Otherwise it stays open only if
                        // the listener returns true.
                        boolean keepOpen = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(position, SwipeRow.this.menu, index);
                        if (!keepOpen) {
                            scrollTo(0, 0);
                            if (openRow == SwipeRow.this) {
                                openRow = null;
                            }
                        }
                    }
                });
                // Each button is item.getWidth() pixels wide and as tall as the row.
                menuView.addView(button, new android.widget.LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        void setContent(View view, int position) {
            this.position = position;
            // The content is swapped only when the adapter returned a different view. The new
            // content goes in at index 0, before menuView.
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        int menuWidth() {
            // The sum of the button widths after measuring. It is 0 before the row's first
            // measure.
            return menuView.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content gets the row's exact width and an unbounded height. Its height becomes
            // the row height, and the menu is then measured to that same height.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            // The menu starts at the row's right edge, so it is off-screen until the row is
            // scrolled left by up to menuWidth.
            menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
        }
    }

    /**
     * Wraps each row of the screen's adapter in a SwipeRow with its menu.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            View content;
            // A recycled SwipeRow is reset to closed, and its old content is offered to the
            // wrapped adapter for reuse.
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                row.scrollTo(0, 0);
                content = adapter.getView(position, row.content, parent);
            } else {
                // A brand-new row gets a fresh SwipeMenu, filled by the creator if there is one.
                // Without a creator the menu is empty and the row cannot swipe.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), menu);
                content = adapter.getView(position, null, parent);
            }
            row.setContent(content, position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        /**
         * This method and the rest below pass straight through to the wrapped adapter, so counts,
         * ids, view types, enabled state and data-change observers are the screen adapter's own.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
