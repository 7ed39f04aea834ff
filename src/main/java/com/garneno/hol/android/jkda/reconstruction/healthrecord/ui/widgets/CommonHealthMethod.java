/*
 * Turns a KPIAllBean into a line chart and a summary list. getResult first rebuilds the static
 * xList of date labels from the history list. When the chart list has at least one series, it
 * builds LineData from the first series and passes it to LineChartView, which sets the axes, zoom
 * and two reference lines chosen by the indicator code. jumpLv fills the target and count text
 * views from the first series and hands the chart list and xList to a BMIHealthAdpater, so it
 * shows labels from whichever getResult call ran last, and xList is null if none has run.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter.BMIHealthAdpater;
import com.garneno.hol.android.jkda.widget.ChildListView;

import java.util.ArrayList;
import java.util.List;

public class CommonHealthMethod {
    /**
     * Written by getResult, which replaces it on every call, and read by jumpLv; being static, one
     * list is shared by every caller.
     */
    static List<String> xList;
    /**
     * Each history entry must hold at least one item in its single list, since only the first
     * item's check time is read. xList is rebuilt even when no chart is drawn.
     */
    public static void getResult(Context context, KPIAllBean result,int code,LineChart lv,String labl) {
        List<String> yAxisValue = new ArrayList<>();
        xList = new ArrayList<>();

            for (int h = 0; h < result.getHistoryList().size(); h++) {
                String xVal = result.getHistoryList().get(h).getSingleVoList().get(0).getCheckTime();
                // Times shorter than 10 characters add no label, so xList can end up shorter than
                // the history list. Characters 5 to 9 are kept, so a 16-character time or a plain
                // date gives a 5-character label.
                if(xVal.length()>=10){
                    String xVal2 = xVal.substring(5,10);
                    xList.add(xVal2);
                }

            }

        // With a null or empty chart list the chart is left untouched.
        if(result.getChartList()!=null&&result.getChartList().size()>=1) {

            LineData mLineData = generateDataLine(context ,result,xList,labl);
            LineChartView(lv,mLineData,code);
        }
    }

    /**
     * The code picks the preset values: code 27, for example, gives reference lines at 36.3 and
     * 37.2, labelled with the same text. A code that matches no branch keeps both limits at 0 with
     * empty labels.
     */
    public static void LineChartView(LineChart lineChart,LineData mLineData,int code) {
        float minValue = 0f;
        float maxValue = 0f, limitValue_f1 = 0, limitValue_f2 = 0;
        String limit_s1 = "", limit_s2 = "";
        if (code==8){//BMI
            minValue = 0f;
            maxValue = 30f;
            limitValue_f1 = 18.5f;
            limitValue_f2 = 23.9f;
            limit_s1 = "18.5";
            limit_s2 = "23.9";
        }else if (code == 21){
            minValue = 50f;
            maxValue = 120f;
            limitValue_f1 = 80f;
            limitValue_f2 = 95f;
            limit_s1 = "80";
            limit_s2 = "95";
        }else if (code == 27){//体温
            minValue = 33f;
            maxValue = 42f;
            limitValue_f1 = 36.3f;
            limitValue_f2 = 37.2f;
            limit_s1 = "36.3";
            limit_s2 = "37.2";
        }else if (code == 15){//心率
            minValue = 40f;
            maxValue = 220f;
            limitValue_f1 = 60f;
            limitValue_f2 = 100f;
            limit_s1 = "60";
            limit_s2 = "100";
        }else if (code == 25){
            maxValue = 700f;
            limitValue_f1 = 90f;
            limitValue_f2 = 420f;
            limit_s1 = "90";
            limit_s2 = "420";
        }else if (code == 17){//血氧
            maxValue = 106.0f;
            limitValue_f1 = 95f;
            limitValue_f2 = 100f;
            limit_s1 = "95%";
            limit_s2 = "100%";
        }

        lineChart.setDrawGridBackground(false);

        //设置点击事件
        lineChart.setTouchEnabled(true);
        //设置是否可以拖动
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setScaleXEnabled(true);//是否可以缩放 仅x轴
        lineChart.setScaleYEnabled(true);//是否可以缩放 仅y轴
        lineChart.setPinchZoom(true);
        lineChart.setDoubleTapToZoomEnabled(true);//设置双击可缩放
        lineChart.setHighlightPerDragEnabled(true);// 能移动
        lineChart.fitScreen();

        //自定义x轴
        XAxis xAxis = lineChart.getXAxis();//x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);//将此设置为true，绘制该轴的网格线。
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineWidth(1f);//设置x轴线宽度
        xAxis.setAvoidFirstLastClipping(true);  //避免第一个和最后一个标签被裁剪
        //自定义YAxis
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setStartAtZero(false);
        // Only codes 25 and 17 get a fixed top (700 and 106), and only code 15 a fixed bottom of
        // 40; every other axis end is sized from the data.
        if(code==25||code==17)
        leftAxis.setAxisMaxValue((maxValue));//设置y轴最大值
        if(code==15)
        leftAxis.setAxisMinValue(minValue);//设置y轴最小值
        //创建限制线
        LimitLine ll = new LimitLine(limitValue_f1, limit_s1);
        ll.setLineColor(Color.RED);
        ll.setLineWidth(0.8f);
        ll.setTextColor(Color.BLACK);
        ll.setTextSize(11f);
        ll.setTextStyle(Paint.Style.STROKE);
        ll.enableDashedLine(10f, 10f, 0f);  //设置虚线
        //创建限制线
        LimitLine ll2 = new LimitLine(limitValue_f2, limit_s2);
        ll2.setLineColor(Color.RED);
        ll2.setLineWidth(0.8f);
        ll2.setTextColor(Color.BLACK);
        ll2.setTextSize(11f);
        ll2.setTextStyle(Paint.Style.STROKE);
        ll2.enableDashedLine(10f, 10f, 0f);     //设置虚线

        // Codes 1 and 10 draw no reference lines; every other code adds both.
        if(code!=1&&code!=10) {
            leftAxis.addLimitLine(ll);
            leftAxis.addLimitLine(ll2);
        }
        //隐藏右边坐标轴
        YAxis rightAxis = lineChart.getAxisRight();

        rightAxis.setEnabled(false);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);

        // The visible range is capped after setData, so it applies to the loaded entries. With x
        // at 0, 1, 2 and so on, a span of 6 shows seven points, and the rest are reached by
        // dragging; the x animation runs for 2000 ms.
        lineChart.setData(mLineData);
        lineChart.setVisibleXRangeMaximum(6f);
        lineChart.animateX(2000);
    }


    /**
     * Only the first chart series is plotted. Each value becomes an entry whose x is its index j,
     * so the third value sits at x 2 and lines up with xList label 2. The lable argument becomes
     * the data set's label.
     */
    public static LineData generateDataLine(Context context, KPIAllBean result, List<String> xList,String lable) {
        ArrayList<Entry> e1 = new ArrayList<Entry>();
        ArrayList<String> xv = new ArrayList<String>();




            for (int j = 0; j < result.getChartList().get(0).getData().size(); j++) {
                // Throws NumberFormatException on a non-numeric value. Data points beyond the
                // labels in xList get no label.
                float fValue = Float.parseFloat(result.getChartList().get(0).getData().get(j));
                e1.add(new Entry(j, fValue));
                if (j < xList.size()) {
                    xv.add(new String(xList.get(j)));
                }
            }
        LineDataSet d1 = new LineDataSet(e1, lable);

        d1.setColor(Color.parseColor("#21bca7"));
        d1.setCircleColor(Color.parseColor("#21bca7"));
        // Point values are not drawn as text, and the line and circles share one colour.
        d1.setDrawValues(false);
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);

        LineData cd = new LineData(sets);


        return cd;
    }

    /**
     * refer must contain a colon, since the text after the first one (up to any second colon)
     * becomes the target. With "a:b" the first view shows 我的目标：b, and without a colon refer[1]
     * throws. The other three views show the high, normal and low counts.
     */
    public static void jumpLv(Context context,KPIAllBean result,ChildListView lv_fragment_analysis,TextView tv1_analysis,TextView tv2_analysis
    ,TextView tv3_analysis,TextView tv4_analysis){
        List<KPIAllBean.ChartListBean> chartList = result.getChartList();

        if(chartList!=null&&chartList.size()>=1) {
            String ref = chartList.get(0).getRefer();
            String[]refer = ref.split(":");
            tv1_analysis.setText("我的目标：" + refer[1]);
           tv2_analysis.setText(chartList.get(0).getNumMap().getHighNums() + "");
            tv3_analysis.setText(chartList.get(0).getNumMap().getNormalNums() + "");
            tv4_analysis.setText(chartList.get(0).getNumMap().getLowNums() + "");
        }

        // The adapter is created even when the chart list is null or empty, and it uses the xList
        // left by the latest getResult call.
        BMIHealthAdpater adpater5 = new BMIHealthAdpater(context,chartList,xList);
        lv_fragment_analysis.setAdapter(adpater5);
    }
}
