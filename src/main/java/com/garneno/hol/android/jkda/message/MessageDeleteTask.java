/*
 * Deletes one message by POSTing its message id and resource id to the delete URL. The result type
 * is the shared HttpBackResult rather than a message-specific bean. Both ids should be set before
 * run, because unset int fields are sent as whatever ConvUtil.NS gives for 0.
 */
package com.garneno.hol.android.jkda.message;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MessageDeleteTask extends AsyncTask<HttpBackResult> {
	private int messageId;
	private int resourceId;
	
 	public MessageDeleteTask(Activity context,
			HttpCallback<HttpBackResult> httpCallback, Class resultType)  {
 		
		super(context, httpCallback, new JztDialogProcessor(context),resultType);
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public void run() throws DatabaseException, JSONException{
		method = JztHttpMethod.POST;
		url = URLs.MESSAGE_DELETE;
		
		// Both ints go through ConvUtil.NS to become the string parameter values.
		params.put("messageId", ConvUtil.NS(messageId));
		params.put("resourceId", ConvUtil.NS(resourceId));
		super.run();
	}
	
}
