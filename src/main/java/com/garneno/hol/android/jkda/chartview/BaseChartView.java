package com.garneno.hol.android.jkda.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XChart;

import java.util.List;

/**
 * 图表视图基类：onDraw 交给子类的 render 画图
 */
public abstract class BaseChartView extends View {

    public BaseChartView(Context context) {
        super(context);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void render(Canvas canvas);

    /**
     * 视图上的图表
     */
    public List<XChart> bindChart() {
        return null;
    }

    /**
     * Default padding of bar and line charts (left, top, right, bottom, in px): room for the axis
     * labels on the left and at the bottom, and for the title and legend on top.
     */
    protected int[] getBarLnDefaultSpadding() {
        return new int[]{DensityUtil.dip2px(getContext(), 40), DensityUtil.dip2px(getContext(), 60),
                DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 40)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }
}
