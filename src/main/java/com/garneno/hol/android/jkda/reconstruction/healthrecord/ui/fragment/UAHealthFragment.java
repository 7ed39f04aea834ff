/*
 * Loads a person's health readings for a date range through KPIBMIHealthTask, then draws them in a
 * line chart and fills an analysis list and high, normal and low count views. onCreateFragment
 * sets the layout and calls init, which binds the views, sets a default range and makes the first
 * request through jumpLine. Tapping the start or end row opens a DateTimePopuwindow, and the
 * chosen date comes back to popupWindowBack, which checks it against the other bound and then
 * calls jumpLine again. The field flag is the only state shared between the click and the
 * callback, and it records which bound is being edited.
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

public class UAHealthFragment extends KPILazyFragment implements View.OnClickListener,PopupWindowListen{
	private RelativeLayout rl_startTime;
	private TextView tv_startTime;
	private RelativeLayout rl_endTime;
	private TextView tv_endTime;
	private DateTimePopuwindow datetimepopuwindow;
	private TextView tv_targetValue, tv_highNum,tv_normalNum,tv_lowNum;
	private KPIBMIHealthTask task;
	private ChildListView lv_fragment_analysis;
	private LineChart lv;
	private String title, url;
	/**
	 * True while the open popup edits the start date, false while it edits the end date; onClick
	 * writes it and popupWindowBack reads it.
	 */
	private boolean flag;
	
	@Override
	protected void onCreateFragment(Bundle savedInstanceState) {
		super.onCreateFragment(savedInstanceState);
		// The layout must be in place before init, because init finds every view inside it.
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
		// The default range ends at today's date in yyyy-MM-dd form and starts at what
		// DateUtil.getSpecifiedDayBefore returns for today and 30; both texts are then read back
		// as the first request's bounds.
		tv_endTime.setText(StringUtils.getDataTime("yyyy-MM-dd"));
		tv_startTime.setText(DateUtil.getSpecifiedDayBefore(StringUtils.getDataTime("yyyy-MM-dd"), 30));
		// The first load uses code 25, the same value popupWindowBack passes on every reload.
		jumpLine(tv_startTime.getText().toString(),tv_endTime.getText().toString(), 25);
	}
	/**
	 * Each call builds a new task that replaces the field; code goes both into the request's pCode
	 * and into the chart drawing, and any exception while building or starting the task is printed
	 * and not passed on.
	 */
	public void jumpLine(String startTime, String endTime,final int code) {
		try {
     task = new KPIBMIHealthTask(getActivity(),
                    new HttpCallback<KPIAllBean>() {
                        @Override
                        public void success(KPIAllBean response) {
                            // A success value of 1 draws the chart with the given label and fills
                            // the list and counts; 0 shows the server's own message; any other
                            // value leaves the views unchanged.
                            switch (response.getSuccess()) {
                                case 1:
                                    CommonHealthMethod.getResult(getActivity(), response, code, lv, "尿酸");
                                    CommonHealthMethod.jumpLv(getActivity(), response, lv_fragment_analysis, tv_targetValue, tv_highNum, tv_normalNum, tv_lowNum);
                                    break;
                                case 0:
                                    ToastUtil.show(getActivity(), response.getMsg());
                                    break;
                               
                            }
                        }

                        @Override
                        public void fail(Exception error) {
                            ToastUtil.show(getActivity(), "服务器异常");
                        }
                    }, KPIAllBean.class);
            // The account comes from the hosting activity's intent extra "healthAccount", not from
            // fragment arguments.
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
		// The window is dimmed to half alpha before the switch, so it is dimmed for any clicked
		// id.
		BitmapUtil.backgroundAlpha(0.5f,getActivity());
		switch (v.getId()) {
		case R.id.rl_startTime:
			// Set before the popup opens so the later callback knows which bound the chosen date
			// replaces.
			flag=true;
			datetimepopuwindow = new DateTimePopuwindow(getActivity(), findViewById(R.id.main), this, DateTimePopuwindow.DATE_POPUWINDOW, true);
			break;
		case R.id.rl_endTime:
			flag=false;
			datetimepopuwindow = new DateTimePopuwindow(getActivity(), findViewById(R.id.main), this, DateTimePopuwindow.DATE_POPUWINDOW, true);
			break;
		default:
			break;
		}
		datetimepopuwindow.setTitle("选择日期");
	}

	@Override
	public void popupWindowBack(int flag, final Object object) {
		// Starts at -1, so if getBetween throws, the catch is reached with no text changed.
		long between = -1;
		try {
			// Reads the field this.flag; the parameter of the same name is not used.
			if(this.flag){
				// Editing the start measures from the picked date to the current end; editing the
				// end measures from the current start to the picked date. For example, a result of
				// 40 shows the range toast and keeps the old text, while 31 is accepted.
				between = DateUtil.getBetween(object.toString(),tv_endTime.getText().toString(), "yyyy-MM-dd", 2);
			}else{
				between = DateUtil.getBetween(tv_startTime.getText().toString(),object.toString(), "yyyy-MM-dd", 2);
				
			}
			// The start must not be later than the end, and the gap may be at most 31 days.
			if(between<0){
				ToastUtil.show(getActivity(), "开始时间不能晚于结束时间！");
			}else if(between<=31){
				if(this.flag){
					tv_startTime.setText(object.toString());
				}else{
					tv_endTime.setText(object.toString());
				}
			}else{
				ToastUtil.show(getActivity(), "时间范围不能大于31天！");
			}
		} catch (Exception e) {
			
		}
		// Runs after every callback, including rejected or failed picks, so the chart reloads with
		// whatever range the two texts now hold.
		jumpLine(tv_startTime.getText().toString(), tv_endTime.getText().toString(), 25);
	}
	
}
