/*
 * Builds a full-screen popup from the pe_pop_user_know layout over a dimmed background, which
 * closes when its cancel area is tapped. All setup happens in the constructor, and the caller
 * still has to show it.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.R;

public class PopupNoticeForUse extends PopupWindow {

    private View mMenuView;
    private LinearLayout iv_pop_cancel;

    public PopupNoticeForUse(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the popup sets its own width and height
        // below.
        mMenuView = inflater.inflate(R.layout.pe_pop_user_know, null);
        iv_pop_cancel = (LinearLayout) mMenuView.findViewById(R.id.iv_pop_cancel);

        iv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cancel area dismisses this popup.
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Being focusable lets the popup take key events, such as back, while it is shown.
        this.setFocusable(true);
        // 设置背景颜色变暗
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
    }
}
