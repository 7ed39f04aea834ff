/*
 * Fetches the detail of one consultation question with a GET request. tableType chooses the
 * address: 1 selects the follow-up question detail, and any other value selects the main
 * consultation detail. healthAccount and id go with both.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MainQueDetailResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class QestionDetailTask extends AsyncTask<MainQueDetailResultBean> {
	
	private String healthAccount;//账号
	/**
	 * Sent under the key "id" whichever address is chosen.
	 */
	private String id;//问题Id
	
	//追问表类型,0：主问题图文表,1:主问题追问表
	private int tableType;
	
	
	/**
	 * A context field kept separately from the activity given to the constructor, with its own
	 * getter and setter.
	 */
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Wraps the activity in a JztDialogProcessor for the base class.
	 */
	public QestionDetailTask(Activity activity, HttpCallback<MainQueDetailResultBean> listener, Class resultClass) {// 初始化
		super(activity, listener, new JztDialogProcessor(activity), resultClass);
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
		// Only the value 1 picks the follow-up URL; the default 0, and any other number, such as
		// 2, falls to the main consultation detail.
		if(tableType == 1 ){
			url = URLs.INQUIRY_GET_EXTEND_QUESTION_DETAIL;
		}else{
			url = URLs.INQUIRY_MY_CONSULTATION_DETAIL;
		}
		params.put("healthAccount", healthAccount);
		params.put("id", id);
		super.run();
	}

	
}
