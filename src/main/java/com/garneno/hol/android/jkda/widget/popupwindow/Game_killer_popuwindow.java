/*
 * Shows a small animated logo as a floating popup as soon as it is constructed, positioned from
 * the given offsets. Tapping the logo records a click statistic, dismisses the popup, starts the
 * supplied intent, then stops the frame animation. The window takes no focus, so touches still
 * reach the screen around it.
 */
package com.garneno.hol.android.jkda.widget.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

public class Game_killer_popuwindow extends PopupWindow {
    private Context context;
    private View game_logo;
    private int width;
    private int height;
    private Intent intent;
    private AnimationDrawable animation;

    /**
     * width and height are position offsets used by setParams, not the window size, which wraps
     * its content.
     */
    public Game_killer_popuwindow(final Context context, View parent, int width, int height, final Intent intent) {
        this.context = context;
        View view = View.inflate(context, R.layout.game_killer_popuwindow, null);
        this.width = width;
        this.height = height;
        this.intent = intent;
        game_logo = view.findViewById(R.id.game_logo);
        game_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计点击次数
                StatisticsEventDao.insert(StatisticsEventEnum.XY_SDLR_CLICK, context);
                dismiss();
                context.startActivity(intent);
                if (animation != null) {
                    animation.stop();
                }
            }
        });
        // setParams shows the window before the animation starts. The cast below requires the
        // layout to give game_logo an AnimationDrawable background.
        setParams(view, parent);
        animation = (AnimationDrawable) game_logo.getBackground();
        animation.start();
    }

    public int[] getRect() {
        int[] rectxy = new int[4];
        // x and y are relative to the logo's parent inside the popup, truncated to int; width and
        // height stay 0 until the view has been laid out.
        rectxy[0] = (int) game_logo.getX();
        rectxy[1] = (int) game_logo.getY();
        rectxy[2] = game_logo.getWidth();
        rectxy[3] = game_logo.getHeight();
        return rectxy;
    }

    public void setParams(View view, View parent) {
        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(false); //不获取焦点，悬浮窗以外的区域事件仍可响应
        this.setTouchable(true);
        this.setOutsideTouchable(true); //可以响应悬浮窗外面的点击事件
        this.setContentView(view);
        // x is the width offset from the top-aligned position; y places the popup the given height
        // plus the dimen above the parent's bottom edge. For example, parent height 1920, height
        // 300 and dimen 100 give y = 1520.
        showAtLocation(parent, Gravity.TOP, width, parent.getHeight() - height - context.getResources().getDimensionPixelSize(R.dimen.game_dialog_bottome));
    }

}
