/*
 * Sends a GET to URLs.HYS_SHOP with no parameters of its own. One constructor forwards a
 * caller-supplied DialogProcessor, and the other uses the base constructor without one. In either
 * case run only sets the method and URL before delegating to super.run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MallBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class MallTask extends AsyncTask<MallBean>{

	public MallTask(Context context,
			HttpCallback<MallBean> callback,
			DialogProcessor dialogProcessor, Class resultClass) {
		super(context, callback, dialogProcessor, resultClass);
	}
	public MallTask(Context context,
			HttpCallback<MallBean> callback,
			Class resultClass) {
		super(context, callback, resultClass);
	}
	
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.HYS_SHOP;
		super.run();
	}
}
