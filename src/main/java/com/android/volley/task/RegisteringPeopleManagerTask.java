/*
 * Queries the registering people tied to one phone number. setPhoneNum stores the number, and run
 * issues a GET to URLs.SELECT_REGISTERING_PEOPLE with it before handing off to the base run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 挂号人管理
 */

public class RegisteringPeopleManagerTask extends
		AsyncTask<RegisteringPeopleBean> {
	private String phoneNum;

	public RegisteringPeopleManagerTask(Context context,
                                        HttpCallback<RegisteringPeopleBean> httpCallback, Class c) {
		super(context, httpCallback, c);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		this.method = JztHttpMethod.GET;
		this.url = URLs.SELECT_REGISTERING_PEOPLE;
		// The request key is ownPhoneNum, not phoneNum; the value is read through the getter when
		// run executes, so setPhoneNum must be called first or null is sent.
		params.put("ownPhoneNum", getPhoneNum());

		super.run();
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
