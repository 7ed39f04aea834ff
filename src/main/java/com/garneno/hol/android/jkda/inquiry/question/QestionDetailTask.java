/*
 * Fetches one question's detail from the server by GET, choosing between two endpoints. The caller
 * builds the task with an Activity and callback, sets healthAccount, id and tableType through the
 * setters, then calls run. Run copies those fields into the inherited method, url and params
 * before calling the base run.
 */
package com.garneno.hol.android.jkda.inquiry.question;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class QestionDetailTask extends AsyncTask<MainQueDetailResultBean> {
	private Context context;
	private String healthAccount;
	private String id;
	/**
	 * Only the value 1 is tested. Every other value, including the default 0 when setTableType is
	 * never called, takes the consultation detail endpoint.
	 */
	private int tableType;

	public QestionDetailTask(Activity context,
							 HttpCallback<MainQueDetailResultBean> httpCallback, Class resultType) {
		super(context, httpCallback, new JztDialogProcessor(context), resultType);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTableType() {
		return tableType;
	}

	public void setTableType(int tableType) {
		this.tableType = tableType;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		// A tableType of 1 selects the follow-up question detail URL; for example 0 or 2 selects
		// the consultation detail URL.
		if(tableType == 1){//追问详情
			url = URLs.INQUIRY_GET_EXTEND_QUESTION_DETAIL;
		}else{
			url = URLs.INQUIRY_MY_CONSULTATION_DETAIL;
		}
		
		
		// Both values go in as stored, since id is already a String here.
		params.put("healthAccount", healthAccount);
		params.put("id", id);
		super.run();
	}
}
