/*
 * Posts a healthAccount to URLs.SEARCH_HOT_LIST and types the reply as HotSearchResultBean. The
 * constructor needs an Activity and builds a JztDialogProcessor from it. The account must be set
 * before run, which copies it into params.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HotSearchResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class HotSearchTask extends AsyncTask<HotSearchResultBean> {
	private String healthAccount;
	
	public HotSearchTask (Activity activity, HttpCallback<HotSearchResultBean> callback, Class c) {
		super(activity, callback, new JztDialogProcessor(activity), c);
	}
	
	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_HOT_LIST;
		params.put("healthAccount", healthAccount);//档案id
		super.run();
	}
}
