/*
 * Posts to URLs.EXIT with no parameters added here. Both constructors wrap their argument in a new
 * JztDialogProcessor, so a dialog processor is passed whichever one is used, unlike the Context
 * constructors of the neighbouring tasks.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

//用户退出
public class LoginOutTask extends AsyncTask<HttpBackResult>{

	public LoginOutTask(Activity activity,
                        HttpCallback<HttpBackResult> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}
	public LoginOutTask(Context context,
                        HttpCallback<HttpBackResult> callback, Class resultClass) {
		super(context, callback, new JztDialogProcessor(context), resultClass);
	}
	/**
	 * run sets only the method and URL; the class has no fields or setters that feed params.
	 */
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.EXIT;
		super.run();
	}
}
