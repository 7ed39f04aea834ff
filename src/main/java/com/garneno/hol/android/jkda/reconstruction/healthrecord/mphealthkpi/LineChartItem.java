/*
 * Renders one line chart as a list item, with the y axis and two red dashed limit lines chosen by
 * a numeric code. getView reuses the chart from a recycled row through ViewHolder, then picks a
 * preset from code. It configures gestures and the x axis, pins or resets the y-axis ends,
 * replaces the limit lines, and binds mChartData as LineData with a 2000 ms x animation.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.mphealthkpi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.garneno.hol.android.jkda.R;

/**
 * 折线
 */
public class LineChartItem extends ChartItem {
    /**
     * These range and limit fields are instance state that getView overwrites for known codes. For
     * any other code they keep values from an earlier call on this item, or 0 and an empty label
     * at first.
     */
    private float limitValue_f1;
    private float limitValue_f2;
    private float maxValue;
    private float minValue;
    private String limit_s1="";
    private String limit_s2="";
    /**
     * Selects the preset in getView; code 8 is marked as BMI, and the other codes are matched only
     * by number.
     */
    private int code;
    public LineChartItem(ChartData<?> cd,Context c,int code) {
        super(cd);
        this.code=code;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, Context c) {
        ViewHolder holder;

        // A new row is inflated only when there is no recycled view; otherwise the LineChart
        // stored in the tag is reused.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(c).inflate(
                    R.layout.list_item_linechart, null);
            holder.chart = (LineChart) convertView.findViewById(R.id.chart);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets the two limit values and their labels. For example, code 27 puts dashed
        // lines at 36.3 and 37.2 with those labels, and code 17 labels 95 and 100 with a percent
        // sign.
        if (code == 8) {
            //BMI
            minValue = 0;
            maxValue = 30;
            limitValue_f1 = (float) 18.5;
            limitValue_f2 = (float) 23.9;

            limit_s1="18.5";
            limit_s2="23.9";


        } else if (code == 21) {
            minValue = 50;
            maxValue = 120;

            limitValue_f1 =(float) 80;
            limitValue_f2 =(float) 95;

            limit_s1="80";
            limit_s2="95";

        } else if (code == 27) {
            minValue = 33;
            maxValue = 42;

            limitValue_f1 = (float) 36.3;
            limitValue_f2= (float) 37.2;

            limit_s1="36.3";
            limit_s2="37.2";
        } else if (code == 15) {
            minValue = 40;
            maxValue = 220;

            limitValue_f1 =(float) 60;
            limitValue_f2 =(float) 100;

            limit_s1="60";
            limit_s2="100";
        } else if (code == 25) {
            // Codes 25 and 17 set no minValue, which is only read for code 15.
            maxValue = 700;

            limitValue_f1 = (float) 90;
            limitValue_f2= (float) 420;

            limit_s1="90";
            limit_s2="420";
        } else if (code == 17) {
            maxValue = 106;

            limitValue_f1 = (float) 95;
            limitValue_f2= (float) 100;

            limit_s1="95%";
            limit_s2="100%";
        }

        holder.chart.setDrawGridBackground(false);

        // enable touch gestures
        holder.chart.setTouchEnabled(true);

        // enable scaling and dragging
        holder.chart.setDragEnabled(true);
        holder.chart.setScaleEnabled(true);
        holder.chart.setScaleXEnabled(true);
        holder.chart.setScaleYEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        holder.chart.setPinchZoom(true);

        holder.chart.setDoubleTapToZoomEnabled(true);

        holder.chart.setHighlightPerDragEnabled(true);

        // Clears any zoom left on a reused chart before the new data is shown.
        holder.chart.fitScreen();
        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineWidth(1);
        xAxis.setAvoidFirstLastClipping(true);


        /**setting extrem values**/
        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setStartAtZero(false);


        //MAX
        if(code==25||code==17){
            leftAxis.setAxisMaxValue(maxValue);
        } else {
            leftAxis.resetAxisMaxValue();
        }


        //MIN
        if(code==15){
            leftAxis.setAxisMinValue(minValue);
        } else {
            leftAxis.resetAxisMinValue();
        }




        /**setting limitline**/
        LimitLine limitLine1 = new LimitLine(limitValue_f1 , limit_s1);
        limitLine1.setLineColor(Color.RED);
        limitLine1.setLineWidth(0.8f);
        limitLine1.setTextColor(Color.BLACK);
        limitLine1.setTextSize(11f);
        limitLine1.setTextStyle(Paint.Style.STROKE);
        limitLine1.enableDashedLine(10f, 10f, 0f);


        LimitLine limitLine2 = new LimitLine(limitValue_f2, limit_s2);
        limitLine2.setLineColor(Color.RED);
        limitLine2.setLineWidth(0.8f);
        limitLine2.setTextColor(Color.BLACK);
        limitLine2.setTextSize(11f);
        limitLine2.setTextStyle(Paint.Style.STROKE);
        limitLine2.enableDashedLine(10f, 10f, 0f);

        // A recycled chart keeps its old axis, so its limit lines are cleared before new ones are
        // added. Codes 1 and 10 get no limit lines at all.
        leftAxis.removeAllLimitLines();
        if(code!=1&&code!=10) {
            leftAxis.addLimitLine(limitLine1);
            leftAxis.addLimitLine(limitLine2);
        }

        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);

        // The cast requires this item to be built with LineData; any other ChartData subtype
        // throws ClassCastException here.
        holder.chart.setData((com.github.mikephil.charting.data.LineData) mChartData);
        // Shows at most 6 x units at once; the drag enabled above scrolls to the rest.
        holder.chart.setVisibleXRangeMaximum(6);
        holder.chart.animateX(2000);

        return convertView;
    }

    private static class ViewHolder {
        LineChart chart;
    }
}
