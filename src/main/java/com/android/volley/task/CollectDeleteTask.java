/*
 * Removes collected items by POST: ids is stored in params as given, while the int type passes
 * through Conv.NS first, then the base run() is called. Both setters should be used before run();
 * otherwise ids is stored as null and type is 0 before conversion.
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
import com.garneno.hol.android.jkda.common.utils.Conv;

import org.json.JSONException;

public class CollectDeleteTask extends AsyncTask<HttpBackResult> {
	public CollectDeleteTask(Activity context,
			HttpCallback<HttpBackResult> httpCallback, Class clazz) {
		super(context, httpCallback, new JztDialogProcessor(context), clazz);
	}

	public CollectDeleteTask(Context context,
			HttpCallback<HttpBackResult> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);
	}

	/**
	 * Stored as is, with no conversion or null check, unlike type.
	 */
	private String ids;
	private int type;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_COLLECT_DELETE;
		params.put("ids", ids);
		params.put("type", Conv.NS(type));
		super.run();
	}

}
