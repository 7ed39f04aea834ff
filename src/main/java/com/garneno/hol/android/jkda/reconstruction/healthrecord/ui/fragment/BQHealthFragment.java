/*
 * Shows two blood-pressure lines for a date range and builds the chart itself. init hides the
 * target row, fills the date fields the same way as the BMI screen, and calls jumpLine with code
 * 1. On success, getResult turns each history entry's first check time into an MM-dd label in
 * xList. generateDataLine then pairs the first two chart series point by point with those labels
 * and copies them into xv, LineChartView configures the chart and applies xv, and jumpLv shows the
 * first series' target, counts and analysis list. onClick records the tapped date row in flag, and
 * popupWindowBack checks the picked date and reloads.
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

public class BQHealthFragment extends KPILazyFragment implements View.OnClickListener, PopupWindowListen {
	private RelativeLayout rl_startTime;
	private TextView tv_startTime;
	private RelativeLayout rl_endTime;
	private TextView tv_endTime;
	private TextView tv_targetValue;
	private TextView tv_highNum;
	private TextView tv_normalNum;
	private TextView tv_lowNum;
	private ChildListView lv_fragment_analysis;
	private LineChart lineChart;
	private KPIBMIHealthTask task;
	private DateTimePopuwindow datetimepopuwindow;
	/**
	 * True while the start row's picker is open and false for the end row; popupWindowBack uses it
	 * to pick which field the date replaces.
	 */
	private boolean flag = false;
	private LinearLayout ll_target;
	private ShareManagement mShareManagement;
	private BMIHealthAdpater adapter;
	KPIAllBean allBean;
	KPIAllBean.ChartListBean chartList;
	/**
	 * Labels handed to the x-axis formatter. generateDataLine rebuilds them on each load and
	 * LineChartView reads them, so generateDataLine must run first.
	 */
	private List<String> xv;
	/**
	 * One label per history entry, built by getResult; jumpLv also passes it to the adapter.
	 */
	private List<String> xList;
	/**
	 * Scratch values that hold the current point of each series inside generateDataLine.
	 */
	private float fValue,fValue2;
	private String xVal2;

	private String title, url;

	@Override
	protected void onCreateFragment(Bundle savedInstanceState) {
		super.onCreateFragment(savedInstanceState);
		setContentView(R.layout.bfat_health_fragment);
		init();
	}


	private void init() {
		rl_startTime = (RelativeLayout) findViewById(R.id.rl_startTime);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		rl_endTime = (RelativeLayout) findViewById(R.id.rl_endTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		ll_target = (LinearLayout) findViewById(R.id.ll_target);
		tv_targetValue = (TextView) findViewById(R.id.tv_targetValue);
		tv_highNum = (TextView) findViewById(R.id.tv_highNum);
		tv_normalNum = (TextView) findViewById(R.id.tv_normalNum);
		tv_lowNum = (TextView) findViewById(R.id.tv_lowNum);
		lv_fragment_analysis = (ChildListView) findViewById(R.id.lv_fragment_analysis);
		lineChart = (LineChart) findViewById(R.id.lv_line);
		rl_startTime.setOnClickListener(this);
		rl_endTime.setOnClickListener(this);
		// Only the row is hidden, so jumpLv still sets tv_targetValue.
		ll_target.setVisibility(View.GONE);
		tv_endTime.setText(StringUtils.getDataTime("yyyy-MM-dd"));
		tv_startTime.setText(DateUtil.getSpecifiedDayBefore(StringUtils.getDataTime("yyyy-MM-dd"), 30));
		jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 1);
	}
	
	
	/**
	 * Reads only the first chart series. Its refer text must contain a colon, and the part after
	 * the first colon (up to any second one) is shown as the target, e.g. a refer of "x:y" shows
	 * y. It uses xList, so it has to run after getResult. A null or empty chart list leaves every
	 * view as it was.
	 */
	private void jumpLv(KPIAllBean allBean) {
		List<KPIAllBean.ChartListBean> chartList = allBean.getChartList();
		if (chartList != null && chartList.size() >= 1) {
            String[] resultArr = chartList.get(0).getRefer().split(":");
			tv_targetValue.setText("我的目标："+resultArr[1]);
			tv_highNum.setText("" +chartList.get(0).getNumMap().getHighNums());
			tv_normalNum.setText("" + chartList.get(0).getNumMap().getNormalNums());
			tv_lowNum.setText("" + chartList.get(0).getNumMap().getLowNums());
			adapter = new BMIHealthAdpater(getActivity(), chartList, xList);
			lv_fragment_analysis.setAdapter(adapter);
		}
	}
	
	public void jumpLine(String startTime, String endTime, final int code) {
		try {
			task = new KPIBMIHealthTask(getActivity(), new HttpCallback<KPIAllBean>() {
				@Override
				public void success(KPIAllBean result) {
					// A flag of 0 shows the server message and 1 builds the chart and then the
					// list; other values are ignored. getResult comes first because jumpLv hands
					// the adapter the xList that getResult rebuilds.
					switch (result.getSuccess()) {
					case 0:
						ToastUtil.show(getActivity(), result.getMsg());
						break;
					case 1:
						getResult(result, code);
						jumpLv(result);
						break;
					default:
						break;
					}
				}

				@Override
				public void fail(Exception error) {
					ToastUtil.show(getActivity(), "服务器异常");
				}
			}, KPIAllBean.class);

			// The account is the hosting activity's intent extra healthAccount. A new task is made
			// for each range, and anything thrown while building or running it is only printed.
			task.setHealthAccount(getActivity().getIntent().getStringExtra("healthAccount"));
			task.setpCode(code);
			task.setStartTime(startTime);
			task.setEndTime(endTime);
			task.setCacheType(CacheType.NO_CACHE);
			task.dialogProcessor = null;
			task.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getResult(final KPIAllBean result, final int code) {
         List<KPIAllBean.HistoryListBean> historyList = new ArrayList<KPIAllBean.HistoryListBean>();
         // x-axis labels: the MM-dd part of each record's check time
         xList=new ArrayList<String>();
         // Only the first record of each history entry gives a label. A time like "yyyy-MM-dd
         // HH:mm" or "yyyy-MM-dd" becomes "MM-dd" (characters 5 to 9). Shorter times are
         // used whole, so xList has one label per history entry.
         for(int h=0;h<result.getHistoryList().size();h++){
          	// Each history entry needs at least one record, because the label is read from index
          	// 0.
          	String xVal = result.getHistoryList().get(h).getSingleVoList().get(0).getCheckTime();
          	if (xVal.length() >= 10) {
          		xVal2 = xVal.substring(5, 10);
          		xList.add(xVal2);
				} else {
					xList.add(xVal);
				}
         }
			// With no chart series, the labels are rebuilt but the chart keeps its previous data.
			if (result.getChartList() != null && result.getChartList().size() >= 1) {
				LineData mLineData = generateDataLine(result,xList);
				LineChartView(mLineData);
			}
	}

	/**
	 * Enables touch, drag, per-axis and pinch zoom. fitScreen resets any zoom left from an earlier
	 * load before the new data is set.
	 */
	private void LineChartView(LineData lineData) {
		lineChart.setDrawGridBackground(false);
		lineChart.setTouchEnabled(true);
		lineChart.setDragEnabled(true);
		lineChart.setScaleEnabled(true);
		lineChart.setScaleXEnabled(true);
		lineChart.setScaleYEnabled(true);
		lineChart.setPinchZoom(true);
		lineChart.setDoubleTapToZoomEnabled(true);
		lineChart.setHighlightPerDragEnabled(true);
		lineChart.fitScreen();

		XAxis xAxis = lineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setEnabled(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(true);
		xAxis.setDrawLabels(true);
		xAxis.setAxisLineWidth(1.0f);
		// With no labels, the formatter is not replaced, so the axis keeps whatever formatter it
		// already had.
		if (xv == null || xv.isEmpty()) {

		} else {
			xAxis.setValueFormatter(new MyXAxisValueFormatter(xv));
		}
		xAxis.setAvoidFirstLastClipping(true);

		YAxis leftAxis = lineChart.getAxisLeft();
		// Lets the left axis range follow the data instead of always reaching down to zero.
		leftAxis.setStartAtZero(false);

		YAxis rightAxis = lineChart.getAxisRight();
		rightAxis.setEnabled(false);
		rightAxis.setLabelCount(5, false);
		rightAxis.setDrawGridLines(false);

		// Set the data to the chart
		lineChart.setData(lineData);
		// Called after setData, so the window applies to the new data. At most six x-units show at
		// once, and longer ranges are scrolled by dragging. The 2000 ms animation replays on every
		// load.
		lineChart.setVisibleXRangeMaximum(6f);
		lineChart.animateX(2000);
	}

	/**
	 * Point j takes x = j and the j-th value of series 0 and of series 1, parsed with
	 * Float.parseFloat. Both series therefore need numeric strings and at least as many values as
	 * series 0, and value needs at least that many labels. For example, series 0 data
	 * ["120","118"] and series 1 ["80","79"] give points (0,120),(1,118) and (0,80),(1,79),
	 * labelled value[0] and value[1].
	 */
	private LineData generateDataLine(KPIAllBean result,List<String> value) {
		ArrayList<Entry> y1 = new ArrayList<Entry>();
		ArrayList<Entry> y2 = new ArrayList<Entry>();
		xv = new ArrayList<>();
		for (int j = 0; j < result.getChartList().get(0).getData().size(); j++) {
			fValue = Float.parseFloat(result.getChartList().get(0).getData().get(j));
			fValue2 = Float.parseFloat(result.getChartList().get(1).getData().get(j));
			y1.add(new Entry(j, fValue));
			y2.add(new Entry(j, fValue2));
			xv.add(new String(value.get(j)));
		}

		// Series 0 is drawn as 收缩压 (systolic) in #21bca7 and series 1 as 舒张压 (diastolic) in
		// #8adf46, with point values hidden.
		LineDataSet setA = new LineDataSet(y1, "收缩压");
		setA.setColor(Color.parseColor("#21bca7"));
		setA.setCircleColor(Color.parseColor("#21bca7"));
		setA.setDrawValues(false);

		LineDataSet setB = new LineDataSet(y2, "舒张压");
		setB.setColor(Color.parseColor("#8adf46"));
		setB.setCircleColor(Color.parseColor("#8adf46"));
		setB.setDrawValues(false);

		ArrayList<ILineDataSet> setsA = new ArrayList<ILineDataSet>();
		setsA.add(setA);
		setsA.add(setB);

		LineData data = new LineData(setsA);

		return data;
	}

	@Override
	public void onClick(View v) {
		// The background is dimmed before the id is checked, so it happens for either row.
		BitmapUtil.backgroundAlpha(0.5f, getActivity());
		switch (v.getId()) {
		case R.id.rl_startTime:
			flag = true;
			datetimepopuwindow = new DateTimePopuwindow(getActivity(), findViewById(R.id.main), this,
					DateTimePopuwindow.DATE_POPUWINDOW, true);
			break;
		case R.id.rl_endTime:
			flag = false;
			datetimepopuwindow = new DateTimePopuwindow(getActivity(), findViewById(R.id.main), this,
					DateTimePopuwindow.DATE_POPUWINDOW, true);
			break;

		}
		datetimepopuwindow.setTitle("选择日期");

	}

	@Override
	public void popupWindowBack(int id, Object popupViewTag) {

		try {
			long valueTime;
			// With flag set, the picked date replaces the start and is measured against the
			// current end. Otherwise the current start is measured against the picked end.
			if (flag) {
				valueTime = DateUtil.getBetween(popupViewTag.toString(), tv_endTime.getText().toString(), "yyyy-MM-dd", 2);
			} else {
				valueTime = DateUtil.getBetween(tv_startTime.getText().toString(), popupViewTag.toString(), "yyyy-MM-dd", 2);
			}
			// The same 31-day limit as the start and end pickers. A start after the end is
			// refused too, and failures leave the fields unchanged.
			if (valueTime < 0) {
				ToastUtil.show(getActivity(), "开始时间不能晚于结束时间！");
			} else if (valueTime > 31) {
				ToastUtil.show(getActivity(), "时间范围不能大于31天！");
			} else {
				if (flag) {
					tv_startTime.setText(popupViewTag.toString());
				} else {
					tv_endTime.setText(popupViewTag.toString());
				}
			}
		} catch (Exception ex) {

		}
		// Reloads even when the pick was refused or failed, so the same range is fetched again.
		jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 1);
	}
}
