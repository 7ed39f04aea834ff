/*
 * Sends a GET to URLs.WYS_SERVER_TIME with no parameters and types the reply as IMServerTimeBean.
 * The only constructor builds a JztDialogProcessor from the context, and run sets just the method
 * and url before handing over to the inherited run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.IMServerTimeBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class IMServerTimeTask extends AsyncTask<IMServerTimeBean> {

	public IMServerTimeTask (Context context, HttpCallback<IMServerTimeBean> callback, Class<IMServerTimeBean> c) {
		super(context, callback, new JztDialogProcessor(context), c);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.WYS_SERVER_TIME;
		super.run();
	}
}
