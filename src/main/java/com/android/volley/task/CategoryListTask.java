/*
 * Posts a JSON payload to the mall base URL: the caller supplies the JSON text through setJson,
 * and run() stores it under "json" alongside a "useJson" flag of "true". The constructor needs an
 * Activity because it builds a JztDialogProcessor from it for the base class.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.CategoryMainBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class CategoryListTask extends AsyncTask<CategoryMainBean>{
	private String json;
	public CategoryListTask(Activity context,
			HttpCallback<CategoryMainBean> httpCallback, Class clazz) {
		super(context, httpCallback, new JztDialogProcessor(context), clazz);
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json)
	{
		this.json = json;
	}
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.MALL_BASE_URL;
		params.put("useJson", "true");
		params.put("json", json);
		super.run();
	}
}
