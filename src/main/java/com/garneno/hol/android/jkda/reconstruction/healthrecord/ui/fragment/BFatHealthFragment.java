/*
 * Shows four blood-fat series as a line chart over a chosen date range, together with a target
 * value, high, normal and low counts, and a per-record list. init wires the views, sets the range
 * to the last 30 days and calls jumpLine. jumpLine runs KPIBMIHealthTask. On success, getResult
 * builds the date labels and chart, jumpLv fills the summary and list, and the result is kept in
 * the task. The series buttons change the flag fields and rebuild the chart from that kept result
 * without a new request. The date rows open a picker whose answer popupWindowBack checks before
 * fetching again.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.KPIBMIHealthTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.orders.base.KPILazyFragment;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter.BMIHealthAdpater;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.ChildListView;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;

import java.util.ArrayList;
import java.util.List;

public class BFatHealthFragment extends KPILazyFragment implements View.OnClickListener, PopupWindowListen {

    private DateTimePopuwindow datetimepopuwindow;
    /**
     * flag is true when the open picker edits the start date and false for the end date. flag_n to
     * flag_n4 mark which single series is selected. flag_n5 is true while one single series is
     * shown instead of all four.
     */
    private boolean flag,flag_n,flag_n2,flag_n3,flag_n4,flag_n5;
    /**
     * xList：历史记录 checkTime 截取的“月-日”（xVal2 = xVal.substring(5, 10)）
     * xv：由 xList 复制而来，作为折线图横坐标标签
     */
    private List<String> xList,xv;

    private String title;
    private String url;
    KPIAllBean.ChartListBean chartList;
    private RelativeLayout rl_startTime,rl_endTime;

    private TextView tv_startTime,tv_endTime,tv_targetValue,tv_highNum,tv_normalNum,tv_lowNum;
    private ChildListView lv_fragment_analysis;
    private String xVal2;
    private BMIHealthAdpater adapter;
    private LineChart lineChart;
    private LineData mLineData;
    private KPIBMIHealthTask task;
    KPIAllBean allBean;
    private ShareManagement mShareManagement;

    private int pCode = 10;
    private LinearLayout ll_health_class,ll_target;
    private TextView health_all_choles,health_trigly,health_low_egg,health_high_egg,health_all_content;
    /**
     * Scratch values for one parsed point of each of the four series, overwritten on every loop
     * pass in generateDataLine.
     */
    private float fValue,fValue_n2,fValue_n3,fValue_n4;

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.bfat_health_fragment);
        init();

    }

    private void init(){

        rl_startTime = (RelativeLayout) findViewById(R.id.rl_startTime);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);

        rl_endTime = (RelativeLayout) findViewById(R.id.rl_endTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);

        tv_targetValue = (TextView) findViewById(R.id.tv_targetValue);
        tv_highNum = (TextView) findViewById(R.id.tv_highNum);
        tv_normalNum = (TextView) findViewById(R.id.tv_normalNum);
        tv_lowNum = (TextView) findViewById(R.id.tv_lowNum);

        lv_fragment_analysis = (ChildListView) findViewById(R.id.lv_fragment_analysis);
        lineChart = (LineChart) findViewById(R.id.lv_line);


        ll_health_class = (LinearLayout) findViewById(R.id.ll_health_class);
        ll_target = (LinearLayout) findViewById(R.id.ll_target);

        health_all_choles = (TextView) findViewById(R.id.health_all_choles);
        health_trigly = (TextView) findViewById(R.id.health_trigly);
        health_low_egg = (TextView) findViewById(R.id.health_low_egg);
        health_high_egg = (TextView) findViewById(R.id.health_high_egg);
        health_all_content = (TextView) findViewById(R.id.health_all_content);


        rl_startTime.setOnClickListener(this);
        rl_endTime.setOnClickListener(this);
        health_all_choles.setOnClickListener(this);
        health_trigly.setOnClickListener(this);
        health_low_egg.setOnClickListener(this);
        health_high_egg.setOnClickListener(this);
        health_all_content.setOnClickListener(this);

        ll_health_class.setVisibility(View.VISIBLE);
        ll_target.setVisibility(View.GONE);

        //默认选择时间
        tv_endTime.setText(StringUtils.getDataTime("yyyy-MM-dd"));
        // The default start is 30 days before today, which stays inside the 31-day limit that
        // popupWindowBack enforces.
        tv_startTime.setText(DateUtil.getSpecifiedDayBefore(StringUtils.getDataTime("yyyy-MM-dd"),30));
        // Runs the first request at once, so the chart loads as soon as the fragment is created.
        jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 10);
    }

    /**
     * Fills the summary and the list from a successful result; chartList here is the local list
     * from the result, not the field.
     */
    private void jumpLv(KPIAllBean result){
        List<KPIAllBean.ChartListBean> chartList = result.getChartList();
        if(chartList!=null && chartList.size()>=1){
            // Only the first chart entry drives the summary; its refer text is split on ":" and
            // the second part is shown, e.g. "a:b" shows b, so refer needs at least one colon.
            String[] split = chartList.get(0).getRefer().split(":");
            tv_targetValue.setText("我的目标："+split[1]);
            tv_highNum.setText(""+chartList.get(0).getNumMap().getHighNums());
            tv_normalNum.setText(""+chartList.get(0).getNumMap().getNormalNums());
            tv_lowNum.setText(""+chartList.get(0).getNumMap().getLowNums());

        }

        // The adapter is built even when chartList is null or empty, and it gets the xList labels
        // from the last getResult call.
        adapter = new BMIHealthAdpater(getActivity(), chartList,xList);
        lv_fragment_analysis.setAdapter(adapter);
    }

    /**
     * The task's startTime and endTime are passed through as given, in "yyyy-MM-dd" form as the
     * text fields hold them.
     */
    public void jumpLine(String startTime, String endTime, final int pCode){
        try {
            task = new KPIBMIHealthTask(getActivity(), new HttpCallback<KPIAllBean>() {
                @Override
                public void success(KPIAllBean result) {
                    // A success value of 0 shows the server's message. A value of 1 draws the
                    // chart, fills the list and keeps the result on the task, which onClick later
                    // reads. Other values do nothing.
                    switch (result.getSuccess()) {
                        case 0:
                            ToastUtil.show(getActivity(),result.getMsg());
                            break;
                        case 1: // 成功
                            // getResult must run before jumpLv because it rebuilds xList, which
                            // jumpLv hands to the adapter.
                            getResult(result,pCode);
                            jumpLv(result);
                            task.setResult(result);
                            break;
                    }
                }
                @Override
                public void fail(Exception e) {
                    ToastUtil.show(getActivity(),"服务器异常");
                }
            },KPIAllBean.class);
            // The health account comes from the hosting activity's intent extra "healthAccount",
            // so the fragment depends on the activity that opened it.
            task.setHealthAccount(getActivity().getIntent().getStringExtra("healthAccount"));
            task.setpCode(pCode);

            task.setStartTime(startTime);
            task.setEndTime(endTime);
            // NO_CACHE is set so each range change fetches fresh data; dialogProcessor is cleared
            // before run.
            task.setCacheType(CacheType.NO_CACHE);
            task.dialogProcessor = null;
            task.run();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getResult(KPIAllBean result,int pCode){
        String xVal;
        List<KPIAllBean.HistoryListBean> historyList = new ArrayList<KPIAllBean.HistoryListBean>();
        xList = new ArrayList<String>();
        // Only the first single record of each history entry gives the date. Values of at least 10
        // characters are cut to "MM-dd", e.g. "yyyy-MM-dd HH:mm" becomes "MM-dd". Shorter values
        // add no label, so xList can end up shorter than the data series.
        for (int h = 0; h < result.getHistoryList().size(); h++) {
            // Each history entry must have at least one single record, because get(0) is read
            // without a check.
            xVal = result.getHistoryList().get(h).getSingleVoList().get(0).getCheckTime();
            if (xVal.length() >= 10) {
                xVal2  = xVal.substring(5, 10);
                xList.add(xVal2);
            }
        }

        // The chart is rebuilt only when at least one chart entry exists; otherwise the chart
        // keeps whatever it showed before.
        if (result.getChartList() != null && result.getChartList().size()>=1) {
            mLineData = generateDataLine(result, xList);
            LineChartView();
        }
    }

    /**
     * Configures the chart and loads mLineData. It relies on generateDataLine having just
     * refreshed both mLineData and xv.
     */
    private void LineChartView(){

        lineChart.setDrawGridBackground(false);
        // 不绘制网格背景
        lineChart.setTouchEnabled(true);
        // 设置是否可以触摸
        lineChart.setDragEnabled(true);
        // 是否可以拖拽
        lineChart.setScaleEnabled(true);
        // 是否可以缩放 x和y轴
        lineChart.setScaleXEnabled(true);
        // 是否可以缩放 仅x轴
        lineChart.setScaleYEnabled(true);
        //可缩放
        lineChart.setPinchZoom(true);

        lineChart.setDoubleTapToZoomEnabled(true);
        lineChart.setHighlightPerDragEnabled(true);
        //重置缩放
        lineChart.fitScreen();
        XAxis xAxis = lineChart.getXAxis();
        //获取底部坐标轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);

        xAxis.setDrawAxisLine(true);
        //是否绘制轴线
        xAxis.setDrawGridLines(true);
        //设置x轴上每个点对应的线
        xAxis.setDrawLabels(true);
        //绘制标签  指x轴上的对应数值

        if(xv!=null || !xv.isEmpty()) {
            xAxis.setValueFormatter(new MyXAxisValueFormatter(xv));
        }
        // Avoiding first and last label clipping keeps the outer "MM-dd" labels inside the chart
        // bounds.
        xAxis.setAxisLineWidth(1f);
        //设置x轴线宽
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = lineChart.getAxisLeft();
        //Y轴不从0开始
        leftAxis.setStartAtZero(false);

        YAxis rightAxis = lineChart.getAxisRight();
        //获取右边y轴
        rightAxis.setEnabled(false);
        //设置右边是否显示
        rightAxis.setLabelCount(5, false);
        //设置右边有几个显示的值
        rightAxis.setDrawGridLines(false);
        //右边不画网格线
        lineChart.setData(mLineData);
        //设置显示的数据
        health_all_choles.setEnabled(true);
        health_trigly.setEnabled(true);
        health_low_egg.setEnabled(true);
        health_high_egg.setEnabled(true);
        health_all_content.setEnabled(true);
        // At most 6 x positions show at once; with 30 days of points the user drags to see the
        // rest. Called after setData so the limit applies to the loaded data.
        lineChart.setVisibleXRangeMaximum(6);
        lineChart.animateX(2000);
    }

    /**
     * Expects at least four chart entries, each with at least as many numeric data strings as the
     * first, and an xList at least that long. Index j of each series and label j of xv share one x
     * position.
     */
    private LineData generateDataLine(KPIAllBean result, List<String> xList){

        ArrayList<Entry> y1 = new ArrayList<>();
        ArrayList<Entry> y2 = new ArrayList<>();
        ArrayList<Entry> y3 = new ArrayList<>();
        ArrayList<Entry> y4 = new ArrayList<>();

        xv = new ArrayList<String>();

        for (int j = 0;j < result.getChartList().get(0).getData().size();j ++){
            fValue = Float.parseFloat(result.getChartList().get(0).getData().get(j));
            fValue_n2 = Float.parseFloat(result.getChartList().get(1).getData().get(j));
            fValue_n3 = Float.parseFloat(result.getChartList().get(2).getData().get(j));
            fValue_n4 = Float.parseFloat(result.getChartList().get(3).getData().get(j));

            // The first argument is the x index, so point j lines up with label j in xv.
            y1.add(new Entry(j, fValue));  // 向y1 对象添加相应的 Entry对象实例
            y2.add(new Entry(j, fValue_n2));
            y3.add(new Entry(j, fValue_n3));
            y4.add(new Entry(j, fValue_n4));

            // xv is rebuilt alongside the points, so the axis formatter gets exactly one label per
            // point index.
            xv.add(new String(xList.get(j)));

        }

        // y1 是装载数值的集合
        LineDataSet d1 = new LineDataSet(y1, getString(R.string.health_all_choles));
        d1.setColor(Color.parseColor("#21bca7"));
        // 添加相应的颜色
        d1.setCircleColor(Color.parseColor("#21bca7"));
        // 圆圈的颜色
        d1.setDrawValues(false);

        LineDataSet d2 = new LineDataSet(y2, getString(R.string.health_trigly));
        d2.setColor(Color.parseColor("#8adf46"));
        d2.setCircleColor(Color.parseColor("#21bca7"));
        d2.setDrawValues(false);

        LineDataSet d3 = new LineDataSet(y3, getString(R.string.health_low_egg));
        d3.setColor(Color.parseColor("#ffa053"));
        d3.setCircleColor(Color.parseColor("#21bca7"));
        d3.setDrawValues(false);

        LineDataSet d4 = new LineDataSet(y4, getString(R.string.health_high_egg));
        d4.setColor(Color.parseColor("#639ced"));
        d4.setCircleColor(Color.parseColor("#21bca7"));
        d4.setDrawValues(false);

        //配置  sets是数据接口实现类的合集
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>(); // 接口实现类的集合
        // As onClick sets the flags, only one of flag_n to flag_n4 is true at a time, and flag_n5
        // is true exactly when one of them is. So one dataset is added in single mode.
        if(flag_n){
            sets.add(d1);
        }else if(flag_n2){
            sets.add(d2);
        }else if(flag_n3){
            sets.add(d3);
        }else if(flag_n4){
            sets.add(d4);
        }
        // When flag_n5 is false, which is also the starting state, all four series are added.
        if(!flag_n5){
            sets.add(d1); // 添加到接口类的集合中
            sets.add(d2);
            sets.add(d3);
            sets.add(d4);
        }

        LineData mLineData = new LineData(sets);

        return  mLineData;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Both date rows share one path; flag records which field the chosen date will
            // replace.
            case R.id.rl_startTime:
            case R.id.rl_endTime:
                BitmapUtil.backgroundAlpha(0.5f, getActivity());
                if (v.getId() == R.id.rl_startTime) {
                    flag = true;
                } else {
                    flag = false;
                }
                // This fragment is passed as the listener, so the chosen date arrives in
                // popupWindowBack.
                datetimepopuwindow = new DateTimePopuwindow(getActivity(), findViewById(R.id.main), BFatHealthFragment.this,
                        DateTimePopuwindow.DATE_POPUWINDOW, true);
                datetimepopuwindow.setTitle("选择日期");

                break;
            case R.id.health_all_choles:
            case R.id.health_trigly:
            case R.id.health_low_egg:
            case R.id.health_high_egg:
            case R.id.health_all_content:
                // A single-series button acts only if its series is not already selected. It
                // selects that series, clears the other three flags and lets flagCorrect highlight
                // it and enter single mode.
                if(v.getId() == R.id.health_all_choles){
                    if(!flag_n){
                        pCode = 10;
                        flag_n = true;
                        flag_n2 = false;
                        flag_n3 = false;
                        flag_n4 = false;
                        flagCorrect(health_all_choles,health_trigly,health_low_egg,health_high_egg,health_all_content);
                    }
                }else if(v.getId() == R.id.health_trigly){
                    if(!flag_n2){
                        pCode = 10;
                        flag_n2 = true;
                        flag_n = false;
                        flag_n3 = false;
                        flag_n4 = false;
                        flagCorrect(health_trigly,health_all_choles,health_low_egg,health_high_egg,health_all_content);
                    }
                }else if(v.getId() == R.id.health_low_egg){
                    if(!flag_n3){
                        pCode = 10;
                        flag_n3 = true;
                        flag_n2 = false;
                        flag_n = false;
                        flag_n4 = false;
                        flagCorrect(health_low_egg,health_trigly,health_all_choles,health_high_egg,health_all_content);
                    }
                }else if(v.getId() == R.id.health_high_egg){
                    if(!flag_n4){
                        pCode = 10;
                        flag_n4 = true;
                        flag_n2 = false;
                        flag_n3 = false;
                        flag_n = false;
                        flagCorrect(health_high_egg,health_low_egg,health_trigly,health_all_choles,health_all_content);
                    }
                }else if (v.getId() == R.id.health_all_content){
                    if(flag_n5){
                        pCode = 10;
                        flag_n5 = false;
                        flag_n = false;
                        flag_n2 = false;
                        flag_n3 = false;
                        flag_n4 = false;

                        health_all_content.setTextColor(getResources().getColor(R.color.white));
                        health_all_content.setBackgroundResource(R.drawable.ble_solid_green_shape);
                        health_all_choles.setTextColor(getResources().getColor(R.color.app_member));
                        health_all_choles.setBackgroundResource(R.drawable.ble_black_shape);
                        health_trigly.setTextColor(getResources().getColor(R.color.app_member));
                        health_trigly.setBackgroundResource(R.drawable.ble_black_shape);
                        health_low_egg.setTextColor(getResources().getColor(R.color.app_member));
                        health_low_egg.setBackgroundResource(R.drawable.ble_black_shape);
                        health_high_egg.setTextColor(getResources().getColor(R.color.app_member));
                        health_high_egg.setBackgroundResource(R.drawable.ble_black_shape);
                    }
                }

                // The chart is redrawn from the result kept by jumpLine's success callback; no
                // result is kept until a request has succeeded.
                if (task.getResult() != null) {
                    getResult(task.getResult(),pCode);
                }
                break;
        }
    }

    @Override
    public void popupWindowBack(int viewId, Object value) {
        try {
            long betweenDate;
            if (flag) {
                betweenDate = DateUtil.getBetween(value.toString(),
                        tv_endTime.getText().toString(), "yyyy-MM-dd", 2);
            } else {
                betweenDate = DateUtil.getBetween(tv_startTime.getText()
                        .toString(), value.toString(), "yyyy-MM-dd", 2);
            }
            // A picked date is accepted only if the start stays on or before the end, at most 31
            // days apart; otherwise the field keeps its old value and a toast is shown.
            if (betweenDate < 0) {
                ToastUtil.show(getActivity(),"开始时间不能晚于结束时间！");
            } else if (betweenDate <= 31) {
                if (flag) {
                    tv_startTime.setText(value.toString());
                } else {
                    tv_endTime.setText(value.toString());
                }
            } else {
                ToastUtil.show(getActivity(),"时间范围不能大于31天！");
            }
        } catch (Exception e) {
        }

        // A new request is sent after every pick, even a rejected one, using whatever dates the
        // fields now hold.
        jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 10);
    }

    /**
     * Highlights the first view and resets the other four. It also turns on single mode by setting
     * flag_n5, which generateDataLine reads.
     */
    private void flagCorrect(TextView tv_cho,TextView tv_try,TextView tv_low,TextView tv_high,TextView tv_con){
        flag_n5 = true;
        tv_cho.setTextColor(getResources().getColor(R.color.white));
        tv_cho.setBackgroundResource(R.drawable.ble_solid_green_shape);

        tv_try.setTextColor(getResources().getColor(R.color.app_member));
        tv_try.setBackgroundResource(R.drawable.ble_black_shape);

        tv_low.setTextColor(getResources().getColor(R.color.app_member));
        tv_low.setBackgroundResource(R.drawable.ble_black_shape);

        tv_high.setTextColor(getResources().getColor(R.color.app_member));
        tv_high.setBackgroundResource(R.drawable.ble_black_shape);

        tv_con.setTextColor(getResources().getColor(R.color.app_member));
        tv_con.setBackgroundResource(R.drawable.ble_black_shape);
    }
}
