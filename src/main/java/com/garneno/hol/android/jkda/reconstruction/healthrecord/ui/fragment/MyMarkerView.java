/*
 * Marker shown over a selected point of an indicator chart. It prints the point's value and, when
 * the point carries chart data with a circle color, tints the text with that color.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 指标曲线上选中点的数值提示，颜色与该点相同（异常为红色）
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float y = e.getY();
        // Whole values drop the decimal part: 72.0 shows as 72, while 72.5 stays 72.5.
        tvContent.setText(y == (long) y ? String.valueOf((long) y) : String.valueOf(y));
        if (e.getData() instanceof HealthRecordFragment.HealthRecordChartData) {
            String color = ((HealthRecordFragment.HealthRecordChartData) e.getData()).getCircleColor();
            if (color != null) {
                tvContent.setTextColor(Color.parseColor(color));
            }
        }
        // Called after the text is set, so the marker is measured with its new content.
        super.refreshContent(e, highlight);
    }
}
