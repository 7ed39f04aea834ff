/*
 * Changes a user's email by POST: the caller sets a PersonalInfoBean, and run() copies its health
 * account, email and ID type into params, appends a random number to the URL and calls the base
 * run(). The bean and its health account must be non-null, since run() calls toString() on the
 * account.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

/**
 * 修改邮箱
 */
public class ChangeEmailTask extends AsyncTask<HttpBackResult> {
	PersonalInfoBean infoBean;
	
	public ChangeEmailTask(Context context,
			HttpCallback<HttpBackResult> httpCallback, DialogProcessor processor,
			Class clazz) {
		super(context, httpCallback, processor, clazz);
	}
	
	public ChangeEmailTask(Context context,
			HttpCallback<HttpBackResult> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);
	}
	
	public PersonalInfoBean getInfoBean() {
		return infoBean;
	}

	public void setInfoBean(PersonalInfoBean infoBean) {
		this.infoBean = infoBean;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		// Math.random() after '?' makes each request URL distinct, e.g. CHANGE_PHONE_EMAIL?0.87.
		url = URLs.CHANGE_PHONE_EMAIL + "?"  + Math.random();
		params.put("healthAccount", infoBean.getHealthAccount().toString());
		params.put("email", infoBean.getEmail());
		params.put("idType", infoBean.getIdType());
		super.run();
	}
}
