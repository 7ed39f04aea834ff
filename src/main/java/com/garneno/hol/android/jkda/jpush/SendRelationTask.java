/*
 * Reports a push-registration relation to the server in one of two request shapes, picked by the
 * constructor used. Without an HTTP method, the task POSTs the whole SendRelationInfoBean as Gson
 * JSON. With a method, it uses that method on a path keyed by the bean's user id and adds no
 * params. Either way, the bean is read during run.
 */
package com.garneno.hol.android.jkda.jpush;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 实现关联时及业务完成后的消息推送的状态改变方法
 */
public class SendRelationTask extends AsyncTask<SendRelationBean> {
	private SendRelationInfoBean sendRelationInfoBean;
	/**
	 * Stays null with the three-argument constructor, and that null is what selects the
	 * POST-with-JSON branch in run.
	 */
	private JztHttpMethod httpMethod;

	public SendRelationTask(Context context,
			HttpCallback<SendRelationBean> httpCallback,
			Class<SendRelationBean> docsessxionbeanclass)  {
		
		super(context, httpCallback, new JztDialogProcessor(context),docsessxionbeanclass);
	}
	
	public SendRelationTask(Context context,
			HttpCallback<SendRelationBean> httpCallback,
			Class<SendRelationBean> docsessxionbeanclass, JztHttpMethod httpMethod)  {
		
		super(context, httpCallback, new JztDialogProcessor(context),docsessxionbeanclass);
		this.httpMethod = httpMethod;
	}

	public SendRelationInfoBean getSendRelationInfoBean() {
		return sendRelationInfoBean;
	}

	public void setSendRelationInfoBean(SendRelationInfoBean sendRelationInfoBean) {
		this.sendRelationInfoBean = sendRelationInfoBean;
	}

	@Override
	public void run() throws DatabaseException, JSONException{
		if(httpMethod == null) {
			method = JztHttpMethod.POST;
			url = URLs.SEND_REGISTRATION_ID;
			
			params.put("useJson", "true");
			params.put("json", new Gson().toJson(sendRelationInfoBean));
		}else {
			// For a userId of 42 the URL becomes SEND_REGISTRATION_ID followed by "/42/JKDA". If
			// no bean was set, this line throws a NullPointerException.
			url = URLs.SEND_REGISTRATION_ID + "/" + sendRelationInfoBean.getUserId() + "/JKDA";
			method = httpMethod;
		}
		super.run();
	}
}
