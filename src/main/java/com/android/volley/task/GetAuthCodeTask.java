/*
 * Sends a phone number in a GET request to URLs.GET_CODE and expects an AutoCodeBean back. The
 * request is the same as the one GetAddPeopleAuthCodeTask builds. Call setPhoneNum before run,
 * since run reads the field at that moment.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.AutoCodeBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class GetAuthCodeTask extends AsyncTask<AutoCodeBean> {

	private String phoneNum;

	public GetAuthCodeTask(Context context, HttpCallback<AutoCodeBean> callback, Class resultClass) {
		super(context, callback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		this.method = JztHttpMethod.GET;
		this.url = URLs.GET_CODE;

		// Nothing checks the value first, so an unset phone number goes in as null.
		params.put("phoneNum", getPhoneNum());
		super.run();
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

}
