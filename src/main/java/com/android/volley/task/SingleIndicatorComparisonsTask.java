/*
 * Requests the right-hand list of single-indicator comparisons by POST. run adds no parameters of
 * its own; it only sets the method and URL before calling super.run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.SingleIndicatorComparisonsBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class SingleIndicatorComparisonsTask extends
		AsyncTask<SingleIndicatorComparisonsBean> {

	public SingleIndicatorComparisonsTask(Context context,
			HttpCallback<SingleIndicatorComparisonsBean> httpCallback,
			Class clazz) {
		super(context, httpCallback, clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		// params is left untouched, so the request carries only what was already in params when
		// run began.
		url = URLs.SINGLEINDICATORCOMPARISONS_RIGHT_LISTS;
		super.run();
	}
}
