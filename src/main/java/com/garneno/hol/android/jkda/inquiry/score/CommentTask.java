/*
 * Loads the existing comment for a question by GET from the comment URL. It uses the healthAccount
 * and the integer id set beforehand through the setters.
 */
package com.garneno.hol.android.jkda.inquiry.score;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class CommentTask extends AsyncTask<CommentResultBean> {
	private String healthAccount;
	private int id;
	
	public CommentTask(Activity context,
			HttpCallback<CommentResultBean> httpCallback, Class resultType)  {
 		
		// Each task gets its own JztDialogProcessor, built around the same Activity.
		super(context, httpCallback, new JztDialogProcessor(context),resultType);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	
	@Override
	public void run() throws DatabaseException, JSONException{
		method = JztHttpMethod.GET;
		url = URLs.INQUIRY_GET_COMMENT;
		
		params.put("healthAccount", healthAccount);
		// The int id is turned into a string by concatenation, so an id that was never set is sent
		// as "0".
		params.put("id", id+"");
		super.run();
	}
}
