/*
 * Fetches a token with a GET request and no parameters, passing a JztDialogProcessor built from
 * the Activity to the base constructor. run only sets the method and the token URL before calling
 * super.run().
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.TokenBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class TokenTask extends AsyncTask<TokenBean> {

	public TokenTask(Activity mActivity, HttpCallback<TokenBean> httpCallback, Class clazz) {
		super(mActivity, httpCallback, new JztDialogProcessor(mActivity), clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.GET_HYS_TOKEN;
		super.run();
	}

}
