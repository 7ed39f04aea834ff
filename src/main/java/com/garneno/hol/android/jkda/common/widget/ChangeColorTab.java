package com.garneno.hol.android.jkda.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager; the selected tab's text is coloured. The tabs are the child
 * views given in the layout, or else one text per page made from the adapter's page titles.
 * Tapping a tab tells OnPageChange and shows its page; swiping selects the tab and tells OnPageChange.
 */
public class ChangeColorTab extends LinearLayout {

    public interface OnPageChange {
        void onPageSelected(int position);
    }

    private static final int SELECTED_COLOR = Color.rgb(0x2b, 0xb3, 0x8f);
    private static final int NORMAL_COLOR = Color.DKGRAY;

    private ViewPager viewPager;
    private OnPageChange onPageChange;
    private boolean tabsFromAdapter;
    private boolean notifiedByTap;

    public ChangeColorTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewpager(ViewPager pager) {
        this.viewPager = pager;
        if (getChildCount() == 0 || tabsFromAdapter) {
            removeAllViews();
            tabsFromAdapter = true;
            PagerAdapter adapter = pager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                TextView tab = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                tab.setText(title == null ? "" : title);
                tab.setGravity(Gravity.CENTER);
                int padding = (int) (10 * getResources().getDisplayMetrics().density);
                tab.setPadding(0, padding, 0, padding);
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // told before the pager shows the page, whose fragment reads the choice
                    if (onPageChange != null) {
                        onPageChange.onPageSelected(position);
                    }
                    notifiedByTap = true;
                    setCurrentItem(position);
                    notifiedByTap = false;
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
                if (onPageChange != null && !notifiedByTap) {
                    onPageChange.onPageSelected(position);
                }
            }
        });
        markSelected(pager.getCurrentItem());
    }

    public void setOnPageChange(OnPageChange onPageChange) {
        this.onPageChange = onPageChange;
    }

    /**
     * Selects the tab and shows its page.
     */
    public void setCurrentItem(int position) {
        markSelected(position);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setCurrentItems(int position) {
        setCurrentItem(position);
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
    }
}
