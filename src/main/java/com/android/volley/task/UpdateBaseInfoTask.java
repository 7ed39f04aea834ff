/*
 * Updates one field of a report's base info by GET. The caller sets the UserInfo, the health
 * account and an index. run always sends srId and healthAccount, and the index picks at most one
 * more field from the UserInfo.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.UserInfo;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class UpdateBaseInfoTask extends AsyncTask<HttpBackResult> {

	private UserInfo userInfo;
	/**
	 * 1 selects age, 2 weight, 3 height, 4 name and 5 sex. The default of 0, or any other value,
	 * adds no extra field.
	 */
	private int index;
	private String healthAccount;

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public UpdateBaseInfoTask(Context context,
			HttpCallback<HttpBackResult> httpCallback,
			DialogProcessor dialogProcessor, Class clazz) {
		super(context, httpCallback, dialogProcessor, clazz);
	}

	public UpdateBaseInfoTask(Context context,
			HttpCallback<HttpBackResult> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);

	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.REPORT_UPDATE_BASE_INFO;

		params.put("srId", userInfo.getSrId());
		// These are separate ifs, but only one can match a given index. For example, index 3 sends
		// srId, custHeight and healthAccount.
		if (index == 1) {
			params.put("custAge", userInfo.getCustAge());
		}
		if (index == 2) {
			params.put("custWeight", userInfo.getCustWeight());
		}
		if (index == 3) {
			params.put("custHeight", userInfo.getCustHeight());

		}
		if (index == 4) {
			params.put("custName", userInfo.getCustName());
		}
		if (index == 5) {
			params.put("custSex", userInfo.getCustSex());
		}
		params.put("healthAccount", healthAccount);

		super.run();
	}

}
