/*
 * Sends a user's sex to the change-info endpoint as a POST. The caller stores a PersonalInfoBean
 * with setInfoBean, then run fills the inherited method, url and params fields and calls
 * super.run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class SexInfoTask extends AsyncTask<HttpBackResult> {

	/**
	 * Must be set before run, because run calls getSex() on it with no null check and would throw
	 * NullPointerException.
	 */
	PersonalInfoBean infoBean;

	public SexInfoTask(Context context, HttpCallback<HttpBackResult> httpCallback, DialogProcessor dialogProcessor,
			Class clazz) {
		super(context, httpCallback, dialogProcessor, clazz);
	}

	public SexInfoTask(Context context, HttpCallback<HttpBackResult> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);

	}

	public PersonalInfoBean getInfoBean() {
		return infoBean;
	}

	public void setInfoBean(PersonalInfoBean infoBean) {
		this.infoBean = infoBean;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		// Math.random() adds a fresh number as the query string, so each call's URL differs, e.g.
		// CHANGE_INFO plus "?0.4172".
		url = URLs.CHANGE_INFO + "?" + Math.random();

		params.put("sex", infoBean.getSex());

		super.run();
	}

}
