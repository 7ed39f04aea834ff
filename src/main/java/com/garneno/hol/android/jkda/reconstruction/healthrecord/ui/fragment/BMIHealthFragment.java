/*
 * Shows a BMI trend line for a date range. init sets the end field from StringUtils.getDataTime in
 * yyyy-MM-dd and the start from getSpecifiedDayBefore of that string with 30. It then calls
 * jumpLine with code 8, which hands a successful result to CommonHealthMethod to fill the chart,
 * the target and high/normal/low counts, and the analysis list. Tapping either date row dims the
 * screen and opens a date picker. The picker's callback, popupWindowBack, checks the picked date
 * against the other field and reloads with whatever range the fields then hold; flag carries which
 * row was tapped from onClick to popupWindowBack.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.KPIBMIHealthTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.github.mikephil.charting.charts.LineChart;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.orders.base.KPILazyFragment;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.CommonHealthMethod;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.ChildListView;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;

public class BMIHealthFragment extends KPILazyFragment implements View.OnClickListener, PopupWindowListen {
	private RelativeLayout rl_startTime;
	private TextView tv_startTime;
	private RelativeLayout rl_endTime;
	private TextView tv_endTime;
	private TextView tv_targetValue;
	private TextView tv_highNum;
	private TextView tv_normalNum;
	private TextView tv_lowNum;
	private ChildListView lv_fragment_analysis;
	private LineChart lv;
	private KPIBMIHealthTask task;
	private DateTimePopuwindow datetimepopuwindow;
	/**
	 * True while the start row's picker is open and false for the end row; popupWindowBack reads
	 * it to know which field the picked date replaces.
	 */
	private boolean flag = false;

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
		tv_targetValue = (TextView) findViewById(R.id.tv_targetValue);
		tv_highNum = (TextView) findViewById(R.id.tv_highNum);
		tv_normalNum = (TextView) findViewById(R.id.tv_normalNum);
		tv_lowNum = (TextView) findViewById(R.id.tv_lowNum);
		lv_fragment_analysis = (ChildListView) findViewById(R.id.lv_fragment_analysis);
		lv = (LineChart) findViewById(R.id.lv_line);
		rl_startTime.setOnClickListener(this);
		rl_endTime.setOnClickListener(this);
		// Both fields hold yyyy-MM-dd text, the same pattern popupWindowBack passes to
		// DateUtil.getBetween, so the start is derived from the same formatted string as the end.
		tv_endTime.setText(StringUtils.getDataTime("yyyy-MM-dd"));
		tv_startTime.setText(DateUtil.getSpecifiedDayBefore(StringUtils.getDataTime("yyyy-MM-dd"), 30));
		jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 8);
	}

	/**
	 * Builds a new KPIBMIHealthTask on each call and replaces the field with it. The same code
	 * goes to the request and to the chart helper.
	 */
	public void jumpLine(String startTime, String endTime, final int code) {
		try {
			task = new KPIBMIHealthTask(getActivity(), new HttpCallback<KPIAllBean>() {
				@Override
				public void success(KPIAllBean result) {
					// A server flag of 0 shows the server's message and 1 draws the data; any
					// other value is ignored with no feedback.
					switch (result.getSuccess()) {
					case 0:
						ToastUtil.show(getActivity(), result.getMsg());
						break;
					case 1:
						CommonHealthMethod.getResult(getActivity(), result, code, lv, "BMI值");
						CommonHealthMethod.jumpLv(getActivity(), result, lv_fragment_analysis, tv_targetValue, tv_highNum,
								tv_normalNum, tv_lowNum);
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

			// The account comes from the hosting activity's intent extra healthAccount. NO_CACHE
			// and the cleared dialogProcessor are set before run(), and anything thrown while
			// building or starting the request is only printed, so the screen stays as it was.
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
			// With flag set, the picked date stands in for the start and is measured against the
			// current end. Otherwise the current start is measured against the picked end.
			if (flag) {
				valueTime = DateUtil.getBetween(popupViewTag.toString(), tv_endTime.getText().toString(), "yyyy-MM-dd", 2);
			} else {
				valueTime = DateUtil.getBetween(tv_startTime.getText().toString(), popupViewTag.toString(), "yyyy-MM-dd", 2);
			}
			// A start after the end, or a gap over 31 days, is refused. A rejected or unparsable
			// date leaves both fields unchanged.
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
		// Runs even after a refused or failed pick, so the unchanged range is fetched again.
		jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 8);
	}
}
