/*
 * Requests a health account's unread messages with a POST to the unread URL, reusing
 * MessageListBackBean as its result type. The two constructors differ only in whether a
 * JztDialogProcessor is attached.
 */
package com.garneno.hol.android.jkda.message;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MessageUnReadTask extends AsyncTask<MessageListBackBean> {
	private String healthAccount;	
	
	public MessageUnReadTask(Activity context,
			HttpCallback<MessageListBackBean> httpCallback, Class resultType)  {
		
		super(context, httpCallback, new JztDialogProcessor(context),resultType);
	}
	
	/**
	 * Accepts any Context and calls the base constructor without a dialog processor. Passing an
	 * Activity still selects the first constructor, because Java picks the more specific parameter
	 * type.
	 */
	public MessageUnReadTask(Context context,
			HttpCallback<MessageListBackBean> httpCallback, Class resultType)  {
		
		super(context, httpCallback, resultType);

	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	@Override
	public void run() throws DatabaseException, JSONException{
		method = JztHttpMethod.POST;
		url = URLs.MESSAGE_UN_READ;
		
		params.put("healthAccount", healthAccount);
		super.run();
	}

}
