/*
 * A y value and a colour for one reference line. yValue is a boxed Double, so it stays null until
 * set.
 */
package com.garneno.hol.android.jkda.chartview;

/**
 * 趋势图上的一条水平参考线：y 值和颜色
 */
public class CLineData {
    private Double yValue;
    private int color;

    public Double getyValue() {
        return yValue;
    }

    public void setyValue(Double yValue) {
        this.yValue = yValue;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
