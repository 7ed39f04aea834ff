package com.garneno.hol.android.jkda.widget.JZTListVIew;

import android.graphics.Canvas;

/**
 * Footable
 */
public interface Footable {

    /**
     * 绘制Foot的方法.
     * @param c Canvas.
     * @param fx x.
     * @param fy y.
     * @param fw w.
     * @param fh h.
     * @return  是否绘制了.
     */
    boolean draw(Canvas c, int fx, int fy, int fw, int fh);

    /**
     * 返回要绘制foot的高度.
     * @return 高度.
     */
    int getHeight();
}
