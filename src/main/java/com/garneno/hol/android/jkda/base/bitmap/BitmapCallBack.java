package com.garneno.hol.android.jkda.base.bitmap;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Class Name: BitmapCallBack
 * 图片回调处理
 */
public abstract class BitmapCallBack {
	
    /**
     * 图片预加载时调用
     */
    public void onPreLoad(View view) {}

    /**
     * 当图片加载成功，会回调这个方法
     * @param view 视图控件
     * @param bitmap bitmap对象
     */
    public void onSuccess(View view, Bitmap bitmap) {};

    /**
     * 图片加载失败
     * @param obj 失败的异常对象
     */
    public void onFailure(Exception obj) {}

    /**
     * 图片加最后调用
     * @param view 视图控件
     */
    public void onFinish(View view) {}

}
