/*
 * Shows a horizontally scrolling row of TextView tabs, built from the page titles of a ViewPager's
 * adapter, with a bar painted under the current tab. setViewPager must be called first, because
 * notifyDataSetChanged reads pager. currentPosition is the state they share: page selection and
 * rebuilds set it, updateTabStyles colours the tabs from it, and onDraw paints the bar under that
 * child. Each style setter stores its value and restyles every existing tab at once.
 */
package com.garneno.hol.android.jkda.widget.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs made from a ViewPager's page titles, with a line under the selected tab. Tapping a tab shows
 * its page; paging moves the line and is passed on to the OnPageChangeListener set here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.rgb(0x2b, 0xb3, 0x8f);

    /**
     * The only child of the scroll view. All of its children are TextViews, which updateTabStyles
     * relies on when it casts them.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * The height of the bar in pixels: 2dp, which is 6px at density 3.0.
     */
    private final int indicatorHeight;
    private final int tabPadding;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * The index of the highlighted tab. When it is past the last tab, getChildAt gives null, so
     * nothing is scrolled to and no bar is drawn.
     */
    private int currentPosition;
    private int textSize;
    private int textColor = Color.DKGRAY;
    private boolean colorSelectedTab;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's width, so the tabs' weights of 1 share
        // out spare width when the tabs are narrower than the screen.
        setFillViewport(true);
        // The view skips onDraw unless this is cleared, and onDraw is the only place the bar is
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Already in pixels (14sp), which is why updateTabStyles applies it with COMPLEX_UNIT_PX
        // instead of scaling it again.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only page selection changes the strip; scroll and scroll-state events just pass through
        // to delegateListener.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegateListener != null) {
                    delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls the strip so the selected tab's left edge moves toward the strip's
                    // left edge.
                    smoothScrollTo(tab.getLeft(), 0);
                }
                // Redraws the strip so onDraw moves the bar under the new tab.
                invalidate();
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) {
                    delegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the adapter's page titles.
     */
    public void notifyDataSetChanged() {
        // Drops the old tabs first, so repeated calls replace the row instead of adding to it.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are no tabs, and the strip stays empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A page without a title gets a tab with empty text.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab only changes the pager's page; the highlight, scrolling and bar
                    // follow through the onPageSelected listener above.
                    pager.setCurrentItem(position);
                }
            });
            // each tab as wide as its word (the strip scrolls when they don't fit); room left over is shared
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Takes the current page from the pager, so the rebuilt row highlights the page the pager
        // is actually showing.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
        // once laid out, the strip shows the tab it starts on
        post(new Runnable() {
            @Override
            public void run() {
                // Reads currentPosition when the runnable runs, so a page selected in the meantime
                // wins. Before layout, getLeft would still be 0.
                View tab = tabsContainer.getChildAt(currentPosition);
                if (tab != null) {
                    scrollTo(tab.getLeft(), 0);
                }
            }
        });
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTypeface(typeface, typefaceStyle);
            // The selected tab takes the highlight colour only when colorSelectedTab is set;
            // otherwise every tab uses textColor, and only the bar marks the selection.
            tab.setTextColor(colorSelectedTab && i == currentPosition ? SELECTED_COLOR : textColor);
            tab.setSelected(i == currentPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // The canvas is in content coordinates, so the tab's left and right edges place the
            // bar under the tab wherever the strip is scrolled. The bar fills the bottom
            // indicatorHeight pixels.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /**
     * Holds one listener only; setting another replaces it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSizePx) {
        // Takes pixels and not sp: for 14sp at density 3.0, pass 42.
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    /**
     * true: the selected tab's text takes the highlight colour.
     */
    public void setTextColorStateList(boolean colorSelectedTab) {
        this.colorSelectedTab = colorSelectedTab;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }
}
