/*
 * Builds a GET to URLs.ADDRESS_LIST from two setters, then AsyncTask.run() shows the
 * JztDialogProcessor dialog, calls HttpExecuter cancelAll for this context and hands the request
 * to the cache policy. Set both values before run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * Task that lists the delivery addresses of a user with GET.
 */
public class AddressListTask extends AsyncTask<AddressListBean> {

	private String userId;

	/**
	 * Starts as an empty string, so an unset token is sent as "", while an unset userId stays null
	 * in params.
	 */
	private String access_token = "";

	public AddressListTask(Activity mActivity,
			HttpCallback<AddressListBean> httpCallback,
			Class clazz) {
		super(mActivity, httpCallback, new JztDialogProcessor(mActivity), clazz);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.ADDRESS_LIST;
		params.put("access_token", access_token);
		params.put("userId", userId);
		super.run();
	}
}
