/*
 * Sends a POST to the single-indicator list URL and expects a SingleIndicatorComparisonsBean, with
 * no DialogProcessor passed to AsyncTask.
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class SingleIndicatorComparisonsTask extends
		AsyncTask<SingleIndicatorComparisonsBean> {

	public SingleIndicatorComparisonsTask(Context context,
			HttpCallback<SingleIndicatorComparisonsBean> httpCallback,
			Class resultClass) {
		super(context, httpCallback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		// No params are put here, so only the method and the URL are set before super.run.
		method = JztHttpMethod.POST;
		url = URLs.SINGLEINDICATORCOMPARISONS_RIGHT_LISTS;
		super.run();
	}
}
