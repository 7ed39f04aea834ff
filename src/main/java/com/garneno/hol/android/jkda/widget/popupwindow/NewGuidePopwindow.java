/*
 * Wraps a single guide image in a popup that the caller must show; tapping the image dismisses it.
 * The constructor configures the window and measures the image, so callers can read the popup
 * width and height to position it before showing it.
 */
package com.garneno.hol.android.jkda.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.R;

public class NewGuidePopwindow extends PopupWindow implements View.OnClickListener {

    private int popupWidth;
    private int popupHeight;
    private Context context;

    public int getPopupHeight() {
        return popupHeight;
    }

    /**
     * The setters only change the stored numbers; the window itself stays WRAP_CONTENT.
     */
    public void setPopupHeight(int popupHeight) {
        this.popupHeight = popupHeight;
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public void setPopupWidth(int popupWidth) {
        this.popupWidth = popupWidth;
    }


    public NewGuidePopwindow(Context context,int imageId) {
        this.context = context;
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageId);
        setParams(imageView);
        imageView.setOnClickListener(this);
        // The measure uses UNSPECIFIED specs, so the measured size is the image's own size. The
        // window is WRAP_CONTENT, so this is also the popup size.
        imageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = imageView.getMeasuredWidth();
        popupHeight = imageView.getMeasuredHeight();
    }

    public void setParams(View view) {
        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(false); //不获取焦点，悬浮窗以外的区域事件仍可响应
        this.setOutsideTouchable(false); //不响应悬浮窗外面的点击事件
        this.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // A tap on the image is the only way this class closes the guide.
        dismiss();
    }
}
