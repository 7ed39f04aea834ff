/*
 * Drop-down popup that lays out each string of a list as a tappable label in a BQFlowLayout and
 * reports taps to a SalutationPopupWindowListener. The constructor sizes the flow layout, builds
 * the labels with none highlighted, and shows the window under the anchor view at once. A tap
 * hands the label's text and index to the listener. The listener may then call OnItemClick to
 * rebuild the labels with that index highlighted. The popup does not dismiss itself on a tap.
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.inquiry.people.SalutationPopupWindowListener;

import java.util.List;

public class BQFlowLayoutPopupWindow extends PopupWindow implements View.OnClickListener {
    SalutationPopupWindowListener onClickListener;
    List<String> list;
    Context context;
    private final BQFlowLayout flowLayout;
    /**
     * Index of the highlighted label. -1 matches no label, so nothing is highlighted.
     */
    int positon = -1;

    public BQFlowLayoutPopupWindow(Context context, List<String> list, View address, SalutationPopupWindowListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
        View view = View.inflate(context, R.layout.bqlowlayoutpopupwindow_item, null);
        flowLayout = (BQFlowLayout) view.findViewById(R.id.flowlayout);
        ViewGroup.LayoutParams layoutParams = flowLayout.getLayoutParams();
        // Gives 90 per row of four labels, counting a partial last row as a full row. For
        // example, 10 items give 3 * 90 = 270, and 1 to 4 items give 90.
        layoutParams.height = (list.size() + 3) / 4 * 90;
        flowLayout.setLayoutParams(layoutParams);
        // Called while positon is still -1, so the first build highlights no label.
        initChildViews(positon);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
        int[] location = new int[2];
        address.getLocationOnScreen(location);
        // Shows the popup as soon as it is built, anchored below address.
        showAsDropDown(address);
    }

    private void initChildViews(int positon) {
        // Clears the old labels first so that rebuilding after a selection does not add
        // duplicates.
        flowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置间距
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setText(list.get(i));
            if (positon == i) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_bg_green));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.app_grey_light));
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_bg));
            }
            textView.setOnClickListener(this);
            // The view id is set to the list index so that onClick can map a tap back to its
            // string.
            textView.setId(i);
            flowLayout.addView(textView, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Relies on the id set in initChildViews being the index into list.
        int posion = v.getId();
        onClickListener.SalutationPopupWindowOnclick(list.get(posion), posion);
    }

    /**
     * Stores the index and rebuilds every label, so only the label at positon gets the white text
     * and green background.
     */
    public void OnItemClick(int positon) {
        this.positon = positon;
        initChildViews(positon);
    }

}
