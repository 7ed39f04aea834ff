/*
 * Builds a bottom row of equal-width text tabs, one per label, each with a round coloured dot
 * above its text. The constructor creates the tabs, wires their clicks and highlights the first
 * one. A click first moves the highlight through setTabsDisplay and then calls the listener, so
 * the listener already sees the new tab highlighted. setTabsDisplay rebuilds every tab's dot on
 * each call, and an index outside the tabs leaves all of them grey.
 */
package com.garneno.hol.android.jkda.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main screen's bottom bar of five tabs (home, health record, ask doctor, mall, me). A tap
 * highlights the tab and tells the listener its index; setTabsDisplay only moves the highlight.
 */
public class MyTabWidget extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private static final String[] LABELS = {"首页", "健康档案", "问医生", "健康商城", "我的"};
    private static final int COLOR_SELECTED = Color.parseColor("#00b3a1");
    private static final int COLOR_NORMAL = Color.parseColor("#8a8a8a");

    /**
     * Runs parallel to LABELS: slot i holds the tab whose index is passed to setTabsDisplay and to
     * the listener.
     */
    private final TextView[] tabs = new TextView[LABELS.length];
    private OnTabSelectedListener onTabSelectedListener;

    public MyTabWidget(Context context) {
        this(context, null);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // Converts dp to pixels: at density 2.0, the 6dp vertical padding becomes 12px and the 2dp
        // gap between dot and text becomes 4px.
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < LABELS.length; i++) {
            // A final copy, because the click listener must keep this tab's own index and not the
            // loop variable, which keeps changing.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(LABELS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setCompoundDrawablePadding((int) (2 * density));
            tab.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabsDisplay(getContext(), index);
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onTabSelected(index);
                    }
                }
            });
            tabs[i] = tab;
            // Width 0 with weight 1 gives each of the five tabs an equal share of the row,
            // whatever the length of its text.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Highlights the first tab without any callback; no listener can be set before the
        // constructor returns.
        setTabsDisplay(context, 0);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    /** Highlights the tab at the index and greys the others. */
    public void setTabsDisplay(Context context, int index) {
        float density = context.getResources().getDisplayMetrics().density;
        // The dot is 22dp square, so it is 66px at density 3.0.
        int size = (int) (22 * density);
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == index;
            int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
            GradientDrawable icon = new GradientDrawable();
            icon.setShape(GradientDrawable.OVAL);
            icon.setColor(color);
            icon.setSize(size, size);
            // setCompoundDrawables draws the drawable with the bounds it already has, so without
            // this line the dot would have empty bounds.
            icon.setBounds(0, 0, size, size);
            tabs[i].setCompoundDrawables(null, icon, null, null);
            tabs[i].setTextColor(color);
            // Sets the view's selected state as well as its colours, so anything that depends on
            // that state follows the highlight.
            tabs[i].setSelected(selected);
        }
    }
}
