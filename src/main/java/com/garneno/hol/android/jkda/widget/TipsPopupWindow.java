/*
 * Builds a dark vertical menu of text rows and shows it as a popup below the anchor, aligned to
 * the anchor's end edge, within the constructor itself. Each row's left icon is a
 * StateListDrawable that shows pressedIcons[i] while pressed and icons[i] otherwise. Rows past the
 * end of icons get no icon. A tap passes the row index to the listener; the click handler itself
 * does not dismiss the popup.
 */
package com.garneno.hol.android.jkda.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;

/**
 * Small menu under the right of a title bar, shown as soon as it is made: one row per text, with
 * its icon (the pressed icon while touched). A tap reports the row's index to the listener.
 */
public class TipsPopupWindow extends PopupWindow {

    public TipsPopupWindow(Activity context, View anchor, String[] tips, int[] icons, int[] pressedIcons,
                           final PopupWindowListListen listener) {
        super(context);
        // Paddings are in dp and converted to pixels, so at density 3, 12 dp becomes 36 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
        for (int i = 0; i < tips.length; i++) {
            TextView row = new TextView(context);
            row.setText(tips[i]);
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (12 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
            row.setCompoundDrawablePadding((int) (8 * density));
            if (icons != null && i < icons.length) {
                StateListDrawable icon = new StateListDrawable();
                if (pressedIcons != null && i < pressedIcons.length) {
                    // The pressed state is added first because a StateListDrawable uses the first
                    // state that matches. The empty state set matches everything, so adding it
                    // first would hide the pressed icon.
                    icon.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressedIcons[i]));
                }
                icon.addState(new int[]{}, context.getResources().getDrawable(icons[i]));
                // setCompoundDrawables uses the bounds already on each drawable, so they are set
                // here from the intrinsic size.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                row.setCompoundDrawables(icon, null, null, null);
            }
            // Copied to a final local so that each click listener keeps its own row index.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.popupWindowOnItemClick(position);
                    }
                }
            });
            menu.addView(row);
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let a touch outside
        // the popup, or the back key, close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This showAsDropDown overload with a gravity argument needs API level 19 or higher.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
