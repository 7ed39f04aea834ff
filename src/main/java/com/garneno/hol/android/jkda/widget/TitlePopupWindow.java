/*
 * Builds a full-width white list of centred name rows inside a ScrollView and shows it as a popup
 * directly below the anchor, within the constructor. The row whose index equals checkedIndex gets
 * green text and every other row dark grey. An index outside the list leaves all rows grey. A tap
 * passes the row's index to the listener, and the click handler itself does not close the popup.
 */
package com.garneno.hol.android.jkda.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;

import java.util.List;

/**
 * Drop-down list under a title bar (e.g. the members whose records are shown), shown as soon as it
 * is made. The checked row is highlighted; a tap reports the row's index to the listener.
 */
public class TitlePopupWindow extends PopupWindow {

    public TitlePopupWindow(Activity context, View anchor, int checkedIndex, List<String> names,
                            final PopupWindowListListen listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // names must not be null; an empty list gives an empty popup.
        for (int i = 0; i < names.size(); i++) {
            TextView row = new TextView(context);
            row.setText(names.get(i));
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
            row.setTextColor(i == checkedIndex ? Color.rgb(0x2b, 0xb3, 0x8f) : Color.DKGRAY);
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.popupWindowOnItemClick(position);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The ScrollView lets the rows scroll when they do not fit in the space available below
        // the anchor.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside touch and the transparent background together let a touch outside the
        // popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAsDropDown(anchor);
    }
}
