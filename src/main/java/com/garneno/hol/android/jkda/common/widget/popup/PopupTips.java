/*
 * Full-screen popup that shows an inflated layout and closes itself when any of the given views is
 * tapped.
 */
package com.garneno.hol.android.jkda.common.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupTips extends PopupWindow {

    private View mMenuView;

    public PopupTips(final Activity context, int viewLayout, int... clickViewId) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(viewLayout, null);
        // Each given id must exist in the inflated layout, since the lookup result is used without
        // a null check. A tap on any such view only dismisses the popup.
        if (clickViewId.length > 0) {
            for (int i = 0; i < clickViewId.length; i++) {
                mMenuView.findViewById(clickViewId[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so that the popup takes input focus while it is shown.
        setFocusable(true);

        // Width and height both match the parent, so this ColorDrawable fills the whole window
        // behind the layout.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
    }
}
