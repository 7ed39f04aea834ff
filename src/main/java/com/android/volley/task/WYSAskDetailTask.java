/*
 * Requests the details for one vid by POST to URLs.WYS_VIEDO_DETAIL; setVid must come before run,
 * which adds the vid param and then calls the base run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.WYSAskDetailBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class WYSAskDetailTask extends AsyncTask<WYSAskDetailBean> {

	private String vid;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	/**
	 * Takes the dialog processor from the caller, while the other constructor builds a
	 * JztDialogProcessor for the context.
	 */
	public WYSAskDetailTask(Context context, HttpCallback<WYSAskDetailBean> callback, DialogProcessor dialogProcessor,
			Class resultClass) {
		super(context, callback, dialogProcessor, resultClass);
	}

	public WYSAskDetailTask(Context context, HttpCallback<WYSAskDetailBean> callback, Class<WYSAskDetailBean> doctorSectionBeanClass) {
		super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		super.method = JztHttpMethod.POST;
		super.url = URLs.WYS_VIEDO_DETAIL;
		// vid is put as is, so if setVid was never called the value is null.
		params.put("vid", vid);
		super.run();
	}
}
