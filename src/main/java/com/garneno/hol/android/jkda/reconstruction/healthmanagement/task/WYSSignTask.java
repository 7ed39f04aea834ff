/*
 * Sends a sign request for one docOperatorId: the caller sets that value, then run POSTs it to
 * URLs.HEALTH_MANAGEMENT_SIGN and passes control to the base run, with WYSSignBean as the declared
 * result type.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.bean.WYSSignBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class WYSSignTask extends AsyncTask<WYSSignBean> {

	/**
	 * Null until setDocOperatorId is called; run puts whatever it holds without checking, so the
	 * setter must come first.
	 */
	private String docOperatorId;

	public WYSSignTask(Activity activity,
					   HttpCallback<WYSSignBean> callback, Class pareseClazz) {
		super(activity, callback, new JztDialogProcessor(activity), pareseClazz);
	}

	public WYSSignTask(Context context,
					   HttpCallback<WYSSignBean> callback, Class pareseClazz) {
		super(context, callback, new JztDialogProcessor(context), pareseClazz);
	}

	public String getDocOperatorId() {
		return docOperatorId;
	}

	public void setDocOperatorId(String docOperatorId) {
		this.docOperatorId = docOperatorId;
	}

	/**
	 * Unlike the list tasks, this sends a single identifier and no paging values.
	 */
	@Override
	public void run() throws DatabaseException, JSONException {
		// 设置请求方法
		method = JztHttpMethod.POST;
		// 设置请求url
		url = URLs.HEALTH_MANAGEMENT_SIGN;
		//设置请求内容
		params.put("docOperatorId", docOperatorId);
		// 执行请求
		super.run();
	}
}
