/*
 * Fetches a search result list for one keyword by POST to URLs.SEARCH_RESULT_LIST. It sends the
 * key given to setKey plus the stored location preference, and its result type is a plain String.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;

import org.json.JSONException;

/**
 * 按关键词获取搜索结果列表
 */

public class SearchResultListTask extends
		AsyncTask<String> {

	public void setKey(String key) {
		this.key = key;
	}

	private String key;
	public SearchResultListTask(Context context,
                                HttpCallback<String> httpCallback, Class c) {
		super(context, httpCallback, c);
	}
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_RESULT_LIST;

		// If setKey was not called before run, null is put under key.
		params.put("key", key);
		String location = GlobalUtil.sharedPreferencesRead(context, "location");
		params.put("location", location);

		super.run();
	}

}
