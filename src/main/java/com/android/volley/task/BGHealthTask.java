/*
 * Builds a GET query for blood-sugar health data: callers set the start time, end time and health
 * account through the setters, then run() copies them into the inherited params under fixed keys,
 * sets method and url, and hands over to the base class run(). The setters must be called before
 * run(), since run() reads the fields only at that moment.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.BloodHealthBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

/**
 * 血糖搜索即血糖首页搜索
 */
public class BGHealthTask extends AsyncTask<BloodHealthBean> {
	public BGHealthTask(Context context,
			HttpCallback<BloodHealthBean> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);
	}
	
	private String startTime;//搜索开始时间
	private String healthAccount;//健康号
	
	private String endTime;//搜索结束时间
	
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.BG_HEATH;
		
		// Keys match the field names, and each value is passed through StringUtils.getText rather
		// than put directly.
		params.put("startTime", StringUtils.getText(getStartTime()));
		params.put("endTime", StringUtils.getText(getEndTime()));
		params.put("healthAccount", StringUtils.getText(getHealthAccount()));
		
		super.run();
	}
}
