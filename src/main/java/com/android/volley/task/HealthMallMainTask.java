/*
 * Sends a POST to URLs.HYS_MALL_MAIN with no parameters of its own, typed as HealthMallMainBean.
 * run only sets the method and url before handing over to the inherited run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HealthMallMainBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class HealthMallMainTask extends AsyncTask<HealthMallMainBean> {
	
	public HealthMallMainTask (Context context, HttpCallback<HealthMallMainBean> callback, DialogProcessor processor, Class c) {
		super(context, callback, processor, c);
	}
	
	/**
	 * Leaves the dialog processor to the base class's three-argument constructor, whereas the
	 * other constructor takes one from the caller.
	 */
	public HealthMallMainTask(Context context, HttpCallback<HealthMallMainBean> callback, Class c) {
		super(context, callback, c);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HYS_MALL_MAIN;
		super.run();
	}
}
