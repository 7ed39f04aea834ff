/*
 * Submits a birthday change as a POST: the caller sets a PersonalInfoBean, and run() sets method
 * and url, stores only the bean's birthday in params and calls the base run(). The two
 * constructors differ only in whether a DialogProcessor is handed to the base class.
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
 * 修改生日
 */
public class BirthdayInfoTask extends AsyncTask<HttpBackResult> {
	/**
	 * Package-private, and it must be set before run(); a null bean makes run() throw
	 * NullPointerException.
	 */
	PersonalInfoBean infoBean;
	
	public BirthdayInfoTask(Context context,
			HttpCallback<HttpBackResult> httpCallback, DialogProcessor processor,
			Class clazz) {
		super(context, httpCallback, processor, clazz);
	}
	
	public BirthdayInfoTask(Context context,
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
		// Appends a random double after '?', so each call builds a different URL string, e.g.
		// CHANGE_INFO?0.4213.
		url = URLs.CHANGE_INFO + "?"  + Math.random();
		params.put("birthday", infoBean.getBirthday());
		super.run();
	}
}
