/*
 * Posts an upload-case request: the caller fills a string map through setUplodCaseParams, and run
 * copies every entry into the inherited params, sets POST and URLs.UPLOAD_CASE, then calls the
 * base run.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class UploadCaseTask extends AsyncTask<HttpBackResult> {

	private Map<String, String> uplodCaseParams;

	public UploadCaseTask(Activity context, HttpCallback<HttpBackResult> callback, Class resultClass) {
		super(context, callback, new JztDialogProcessor(context), resultClass);
	}

	public Map<String, String> getUplodCaseParams() {
		return uplodCaseParams;
	}

	public void setUplodCaseParams(Map<String, String> uplodCaseParams) {
		this.uplodCaseParams = uplodCaseParams;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.UPLOAD_CASE;
		// The map must be set before run, since a null map throws here. Keys are copied one by
		// one, and params is not cleared first, so entries added earlier stay.
		Set<String> keySet = uplodCaseParams.keySet();
		for (String key : keySet)
			params.put(key, uplodCaseParams.get(key));
		super.run();
	}

}
