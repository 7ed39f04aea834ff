/*
 * Asks for the sign status with a POST to URLs.HEALTH_MANAGEMENT_SIGN_STATUS, adding no params of
 * its own, and declares WYSSignStatusBean as its result type. Each constructor hands the callback,
 * pareseClazz and a new JztDialogProcessor for the same activity or context to the base class.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class WYSSignStatusTask extends AsyncTask<WYSSignStatusBean> {

	public WYSSignStatusTask(Activity activity,
							 HttpCallback<WYSSignStatusBean> callback, Class pareseClazz) {
		super(activity, callback, new JztDialogProcessor(activity), pareseClazz);
	}

	public WYSSignStatusTask(Context context,
							 HttpCallback<WYSSignStatusBean> callback, Class pareseClazz) {
		super(context, callback, new JztDialogProcessor(context), pareseClazz);
	}

	/**
	 * method and url must be set before super.run, the point at which the base class carries out
	 * the request.
	 */
	@Override
	public void run() throws DatabaseException, JSONException {
		// 设置请求方法
		method = JztHttpMethod.POST;
		// 设置请求url
		url = URLs.HEALTH_MANAGEMENT_SIGN_STATUS;
		// 执行请求
		super.run();
	}
}
