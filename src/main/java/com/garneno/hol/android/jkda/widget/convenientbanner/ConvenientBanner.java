/*
 * Lays a ViewPager over the whole frame and a horizontal row of dot ImageViews over its bottom
 * centre. setPages stores the holder creator and data and installs a new BannerAdapter, which asks
 * the creator for a fresh Holder for each page it builds. setPageIndicator makes one dot per data
 * element, and markDot repaints the dots whenever the pager selects a page. setPages reruns
 * setPageIndicator when ids are already set, so the dots match the data whichever of the two is
 * called first.
 */
package com.garneno.hol.android.jkda.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.widget.convenientbanner.transforms.CubeInTransformer;
import com.garneno.hol.android.jkda.widget.convenientbanner.transforms.CubeOutTransformer;
import com.garneno.hol.android.jkda.widget.convenientbanner.transforms.FlipVerticalTransformer;
import com.garneno.hol.android.jkda.widget.convenientbanner.transforms.RotateDownTransformer;
import com.garneno.hol.android.jkda.widget.convenientbanner.transforms.RotateUpTransformer;
import com.garneno.hol.android.jkda.widget.convenientbanner.transforms.StackTransformer;
import com.garneno.hol.android.jkda.widget.convenientbanner.transforms.ZoomInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages (pictures) that are swiped sideways, with a row of dots that marks the page
 * shown. The pages are made by a Holder from the data; setters return the banner so that they
 * can be chained.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * The page turning effects.
     */
    public enum Transformer {
        /**
         * DefaultTransformer has no case in setPageTransformer, so it falls to default and clears
         * any effect.
         */
        DefaultTransformer, CubeInTransformer, CubeOutTransformer, FlipVerticalTransformer,
        RotateDownTransformer, RotateUpTransformer, StackTransformer, ZoomInTransformer
    }

    private final ViewPager viewPager;
    private final LinearLayout indicators;
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * Starts empty and is never null after setPages, so calling setPageIndicator first simply
     * makes no dots.
     */
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    /**
     * Null until setPageIndicator runs; markDot does nothing while it is null or has fewer than
     * two entries.
     */
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added before the dot row, so the dots are drawn on top of the pages.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(indicators, params);
        // Registered once here, so the dots follow every later adapter and page change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Shows one page per element of data, each made by a holder of creator.
     */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> data) {
        this.holderCreator = creator;
        // Null data becomes an empty list, giving zero pages and zero dots.
        this.data = data == null ? new ArrayList<T>() : data;
        // A new adapter each call makes the pager rebuild every page from the new data.
        viewPager.setAdapter(new BannerAdapter());
        if (indicatorIds != null) {
            // Rebuilds the dots for the new data size; e.g. three dots from earlier data and five
            // new items give five dots.
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * Dots under the pages: ids[0] for the other pages, ids[1] for the page shown.
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        this.indicatorIds = ids;
        indicators.removeAllViews();
        dots.clear();
        // One dot per data element; setPadding takes pixels, not dp.
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 10);
            dots.add(dot);
            indicators.addView(dot);
        }
        // The current page is marked at once instead of waiting for the next page change.
        markDot(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageTransformer(Transformer transformer) {
        ViewPager.PageTransformer pageTransformer = null;
        switch (transformer) {
            case CubeInTransformer:
                pageTransformer = new CubeInTransformer();
                break;
            case CubeOutTransformer:
                pageTransformer = new CubeOutTransformer();
                break;
            case FlipVerticalTransformer:
                pageTransformer = new FlipVerticalTransformer();
                break;
            case RotateDownTransformer:
                pageTransformer = new RotateDownTransformer();
                break;
            case RotateUpTransformer:
                pageTransformer = new RotateUpTransformer();
                break;
            case StackTransformer:
                pageTransformer = new StackTransformer();
                break;
            case ZoomInTransformer:
                pageTransformer = new ZoomInTransformer();
                break;
            default:
                break;
        }
        // A null transformer, from DefaultTransformer, removes any effect; true makes the pager
        // draw pages in reverse order.
        viewPager.setPageTransformer(true, pageTransformer);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private void markDot(int position) {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            // With ids {a, b}, three dots and position 1, the dots show a, b, a; a position past
            // the last dot leaves all of them as a.
            dots.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity holds because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new holder is made for every page built, with no reuse; the creator must make
            // holders for this banner's T.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, data.get(position));
            // The listener field is read at click time, so a listener set after the pages were
            // built still receives clicks.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
