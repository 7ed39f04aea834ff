package com.garneno.hol.android.jkda.widget.JZTListVIew;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 上拉下拉接口.
 */

public interface Headable {

    int STATE_REST = 0;

    int STATE_LOADING = 1;

    int STATE_SUCCESS = 2;

    int STATE_FAIL = 3;

    int STATE_PULL = 4;

    int STATE_RELEASE = 5;

    /**
     * 触发onPull事件.
     * @param state 状态.
     * @param pressure 幅度.
     */
    void stateChange(int state, String pressure);

    /**
     * 获取状态.
     * @return  状态码.
     */
    int getState();

    /**
     * 绘制.
     * @param c Canvas.
     * @param dx x.
     * @param dy y.
     * @param nowH h.
     * @param height 总高度.
     * @return 是否绘制.
     */
    boolean draw(Canvas c, int dx, int dy, int nowH, int height);

    /**
     * 返回最大高度.
     * @return 高度.
     */
    int getHeight();

    /**
     * 如果注册此监听，则可以实现如果上拉或下拉刷新失败的时候，自己处理显示失败的结果
     */
    void toastResultInOtherWay(Context context, int result);

}
