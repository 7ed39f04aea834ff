/*
 * Fakes an endless carousel. The adapter reports data size × LOOPS × 2 pages and maps each page
 * index to an item by modulo, and setData starts in the middle so both directions have LOOPS
 * rounds. The dot row sits over the pager at the bottom and is recoloured whenever a page is
 * selected. Nothing shows until setData, which replaces the data, listener, dots and adapter
 * together.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pictures that are swiped sideways round and round: after the last picture comes the
 * first again. Dots at the bottom mark the picture shown. The caller loads each picture into its
 * ImageView and is told which picture was tapped.
 */
public class LoopViewPager<T> extends FrameLayout {

    /**
     * What a LoopViewPager asks of its user.
     */
    public interface ImageListener<T> {
        void onImageClick(T data);

        /**
         * Called for each page view created, so the same item may be loaded many times as pages
         * are rebuilt.
         */
        void initData(ImageView iv, T data);
    }

    /**
     * Pages on each side of the middle; swiping that far one way takes a long time.
     */
    private static final int LOOPS = 500;

    private final ViewPager viewPager;
    private final LinearLayout dots;
    /**
     * A copy of the list given to setData; later changes to the caller's list are not seen.
     */
    private final List<T> data = new ArrayList<>();
    private ImageListener<T> listener;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        addView(dots, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(getRealPosition(position));
            }
        });
    }

    /**
     * Shows one picture per element of list.
     */
    public void setData(List<T> list, ImageListener<T> listener) {
        this.listener = listener;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        makeDots();
        viewPager.setAdapter(new LoopAdapter());
        if (!data.isEmpty()) {
            // For example, 3 items give 3000 pages and a start at 1500, which maps to item 0; the
            // jump is not animated.
            viewPager.setCurrentItem(LOOPS * data.size(), false);
        }
        // The start page is a multiple of the data size, so item 0 is marked; with fewer than two
        // items there are no dots to mark.
        markDot(0);
    }

    /**
     * Index in the data of the picture shown, or -1 with no data.
     */
    public int getCurrentPosition() {
        return data.isEmpty() ? -1 : getRealPosition(viewPager.getCurrentItem());
    }

    /**
     * Shows the next picture; after the last one the first comes again.
     */
    public void next() {
        if (!data.isEmpty()) {
            // Page numbers need no wrapping: with 3 items, page 1502 (item 2) goes to 1503 (item
            // 0).
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private int getRealPosition(int position) {
        // The empty check avoids a division by zero.
        return data.isEmpty() ? 0 : position % data.size();
    }

    private void makeDots() {
        dots.removeAllViews();
        if (data.size() < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The dots are 6 dp wide, with half a dot of space on each side and a dot's height below.
        int size = (int) (6 * density);
        for (int i = 0; i < data.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, size);
            dots.addView(dot, params);
        }
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Each call builds fresh circles: opaque white for the shown item and half-transparent
            // white for the rest; an index with no dot marks none.
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#80ffffff"));
            dots.getChildAt(i).setBackgroundDrawable(circle);
        }
    }

    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero pages for empty data keeps instantiateItem from indexing an empty list.
            return data.isEmpty() ? 0 : data.size() * LOOPS * 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final T item = data.get(getRealPosition(position));
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (listener != null) {
                listener.initData(imageView, item);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a listener set by a later setData receives
                    // the tap.
                    if (listener != null) {
                        listener.onImageClick(item);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages leaving the pager's kept range are removed and built again on return.
            container.removeView((View) object);
        }
    }
}
