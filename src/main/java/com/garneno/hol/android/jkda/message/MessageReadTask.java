/*
 * Marks a single message as read by POSTing its id to the read URL, typed to MessageReadBean.
 */
package com.garneno.hol.android.jkda.message;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MessageReadTask extends AsyncTask<MessageReadBean> {
	/**
	 * Set through setId before run. The value is sent under the key "messageId", not "id". An
	 * unset field is sent as ConvUtil.NS of 0.
	 */
	private int id;
	
 	public MessageReadTask(Activity context,
			HttpCallback<MessageReadBean> httpCallback, Class resultType)  {
 		
		super(context, httpCallback, new JztDialogProcessor(context),resultType);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public void run() throws DatabaseException, JSONException{
		method = JztHttpMethod.POST;
		url = URLs.MESSAGE_READ;
		
		params.put("messageId", ConvUtil.NS(id));
		super.run();
	}
}
