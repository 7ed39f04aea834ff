/*
 * Builds a full-width popup of six share icons. All six send their clicks to the same listener
 * from the caller, so that listener must tell them apart by the clicked view. The content sits on
 * a translucent dark background, and the popup takes focus. Releasing a touch above the top of the
 * relativeLayout1 view closes it.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.R;

public class SoftSharePopup extends PopupWindow {

    private View mMenuView;
    private ImageView softshare_sina, softshare_qq, softshare_wechat, softshare_friend, softshare_address, softshare_tencent;

    public SoftSharePopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout params are not applied; the size
        // comes from setWidth and setHeight below.
        mMenuView = inflater.inflate(R.layout.softshare_popup, null);
        softshare_sina = (ImageView) mMenuView.findViewById(R.id.softshare_sina);
        softshare_qq = (ImageView) mMenuView.findViewById(R.id.softshare_qq);
        softshare_wechat = (ImageView) mMenuView.findViewById(R.id.softshare_wechat);
        softshare_friend = (ImageView) mMenuView.findViewById(R.id.softshare_friend);
        softshare_address = (ImageView) mMenuView.findViewById(R.id.softshare_address);
        softshare_tencent = (ImageView) mMenuView.findViewById(R.id.softshare_tencent);
        softshare_sina.setOnClickListener(itemsOnClick);
        softshare_qq.setOnClickListener(itemsOnClick);
        softshare_wechat.setOnClickListener(itemsOnClick);
        softshare_friend.setOnClickListener(itemsOnClick);
        softshare_address.setOnClickListener(itemsOnClick);
        softshare_tencent.setOnClickListener(itemsOnClick);

        // 设置SoftSharePopup的View
        this.setContentView(mMenuView);
        // 设置SoftSharePopup弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SoftSharePopup弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SoftSharePopup弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置SoftSharePopup弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of relativeLayout1 relative to mMenuView, in the same coordinates as
                // event.getY() because the listener is on mMenuView. For example, with a top of
                // 300, a release at y 120 dismisses the popup and a release at y 450 does not.
                int height = mMenuView.findViewById(R.id.relativeLayout1).getTop();
                int y = (int) event.getY();
                // Only the release is checked, so a touch that starts outside but lifts inside the
                // block keeps the popup open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, consuming all touches on mMenuView, including
                // ACTION_DOWN, which is what lets ACTION_UP reach this listener.
                return true;
            }
        });

    }

}
