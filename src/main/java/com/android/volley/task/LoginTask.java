/*
 * Posts login credentials to URLs.LOGIN. The caller stores a LoginBean with setLoginBean, then
 * calls run, which copies its user name and password into params along with a fixed user type. The
 * only constructor takes an Activity and attaches a JztDialogProcessor.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.LoginBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class LoginTask extends AsyncTask<HttpBackResult>{

	private LoginBean loginBean;
	
	public LoginBean getLoginBean() {
		return loginBean;
	}

	public void setLoginBean(LoginBean loginBean) {
		this.loginBean = loginBean;
	}

	public LoginTask(Activity activity,
                     HttpCallback<HttpBackResult> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}

	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.LOGIN;
		// setLoginBean must come before run; with a null loginBean this call throws
		// NullPointerException before super.run() is reached.
		params.put("userId", loginBean.getUserName());
		params.put("password", loginBean.getPassWord());
		// usertype is always the literal "2".
		params.put("usertype", "2");
		
		super.run();
	}
}
