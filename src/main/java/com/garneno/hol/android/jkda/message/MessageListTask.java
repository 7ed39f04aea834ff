/*
 * Requests the message list for one health account with a POST to the message list URL, typed to
 * MessageListBackBean. The account must be set with setHealthAccount before run, since run reads
 * the field at that moment.
 */
package com.garneno.hol.android.jkda.message;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MessageListTask extends AsyncTask<MessageListBackBean> {
	private String healthAccount;	
	
 	public MessageListTask(Activity context,
			HttpCallback<MessageListBackBean> httpCallback, Class resultType)  {
 		
		super(context, httpCallback, new JztDialogProcessor(context),resultType);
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
		url = URLs.MESSAGE_LIST;
		
		// The account is the only parameter, and it is passed exactly as stored.
		params.put("healthAccount", healthAccount);
		super.run();
	}
}
