/*
 * Posts the health account to URLs.CHECH_USER_INFO. The Activity constructor attaches a
 * JztDialogProcessor made from that activity, and the Context constructor passes none. With either
 * constructor, setHealthAccount must be called before run, because run reads the field only at
 * that moment.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.LoginCheckUserInfo;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

//查询用户个人信息是否完整
public class LoginChechUserInfoTask extends AsyncTask<LoginCheckUserInfo>{

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	private String healthAccount;

	public LoginChechUserInfoTask(Activity activity,
			HttpCallback<LoginCheckUserInfo> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}
	public LoginChechUserInfoTask(Context context,
			HttpCallback<LoginCheckUserInfo> callback, Class resultClass) {
		super(context, callback, resultClass);
	}
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.CHECH_USER_INFO;
		// There is no null check, so an account that was never set is put as null.
		params.put("healthAccount", healthAccount);
		super.run();
	}
}
