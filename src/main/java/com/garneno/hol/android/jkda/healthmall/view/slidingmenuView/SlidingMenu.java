package com.garneno.hol.android.jkda.healthmall.view.slidingmenuView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The goods page of a medicine, scrolled up and down. Below the goods information that the layout
 * puts in it, it shows the medicine's detail page (HTML) given by setData.
 */
public class SlidingMenu extends ScrollView {
    private LinearLayout content;
    private WebView detail;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows html as the detail part; null or empty shows no detail.
     */
    public void setData(String html) {
        if (detail == null) {
            detail = new WebView(getContext());
            content().addView(detail, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (html == null || html.length() == 0) {
            detail.setVisibility(GONE);
            return;
        }
        detail.setVisibility(VISIBLE);
        detail.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * The single child of the scroll view, made a vertical LinearLayout holding what the layout
     * put in.
     */
    private LinearLayout content() {
        if (content != null) {
            return content;
        }
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first instanceof LinearLayout && ((LinearLayout) first).getOrientation() == LinearLayout.VERTICAL) {
            content = (LinearLayout) first;
        } else {
            content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            if (first != null) {
                removeView(first);
                content.addView(first);
            }
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return content;
    }
}
