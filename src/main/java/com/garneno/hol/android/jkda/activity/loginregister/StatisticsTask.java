/*
 * Uploads a list of statistics events as a single JSON form parameter over an HTTP POST. The
 * caller sets the list with setBeans before the task runs. run() then fills in the inherited
 * method, url and params, and delegates to the base task. The base task delivers a parsed
 * StatisticsResultBean to the supplied HttpCallback.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.content.Context;

import com.android.volley.task.AsyncTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.bean.StatisticsEventBean;
import com.garneno.hol.android.jkda.common.bean.StatisticsResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import java.util.List;

import org.json.JSONException;

/**
 * 统计类
 */
public class StatisticsTask extends AsyncTask<StatisticsResultBean> {

	private List<StatisticsEventBean> beans;
	
	/**
	 * Must be called before run(); otherwise Gson serialises the null list as the text "null".
	 */
	public void setBeans(List<StatisticsEventBean> beans) {
		this.beans = beans;
	}

	public StatisticsTask(Context context,
			HttpCallback<StatisticsResultBean> httpCallback,
			DialogProcessor dialogProcessor, Class resultClass) {
		super(context, httpCallback, dialogProcessor, resultClass);
	}

	public StatisticsTask(Context context,
			HttpCallback<StatisticsResultBean> httpCallback, Class resultClass) {
		super(context, httpCallback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEND_STATISTICS;
		// The "useJson" flag travels alongside "json", which holds the whole event list as one
		// JSON array string.
		params.put("useJson", "true");
		params.put("json", new Gson().toJson(beans));
		// Called last, so the base class sends the request with the method, URL and parameters
		// already set.
		super.run();
	}

}
