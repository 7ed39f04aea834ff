/*
 * A full-width bottom menu with three option buttons and a cancel button, drawn over a translucent
 * dark background. The three options all forward to the listener the caller passes in, so the
 * caller tells them apart by view id. Cancel dismisses the popup, and so does a touch released
 * above the top of pop_layout.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.R;

/**
 * 弹出窗的实现
 */
public class SelectPopupWindow_p extends PopupWindow {

    private Button info_upphoto, info_uppic, info_upmoren,
            info_cancel;

    private View mMenuView;

    @SuppressLint("InflateParams")
    public SelectPopupWindow_p(Activity context, OnClickListener itemsOnClick) {
        // The superclass is built before the content view is inflated and attached further down.
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not applied; the width and
        // height are set on the popup below instead.
        mMenuView = inflater.inflate(R.layout.select, null);
        info_upphoto=(Button)mMenuView.findViewById(R.id.info_upphoto);
        info_uppic = (Button) mMenuView.findViewById(R.id.info_uppic);
        info_upmoren = (Button) mMenuView.findViewById(R.id.info_upmoren);
        info_cancel = (Button) mMenuView.findViewById(R.id.info_cancel);
        // 取消按钮
        info_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // One shared listener handles all three options, so its onClick must branch on v.getId().
        info_upphoto.setOnClickListener(itemsOnClick);
        info_uppic.setOnClickListener(itemsOnClick);
        info_upmoren.setOnClickListener(itemsOnClick);

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // A touch released with y above pop_layout's top edge is taken as a tap on the
                // background: with y 120 and a top of 400 the popup closes. Touches that are not
                // releases, or that land at or below the edge, do nothing more.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches mMenuView, so none of them
                // falls through to views behind the popup.
                return true;
            }
        });

    }

}
