/*
 * Base for one row of a list of charts: subclasses keep the chart data given here and supply the
 * row's view, plus a view type so rows can be reused.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.mphealthkpi;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;

/**
 * 多图表列表的一项：持有图表数据，给出自己的视图和视图类型
 */
public abstract class ChartItem {
    protected ChartData<?> mChartData;

    public ChartItem(ChartData<?> cd) {
        this.mChartData = cd;
    }

    public abstract int getItemType();

    public abstract View getView(int position, View convertView, Context c);
}
