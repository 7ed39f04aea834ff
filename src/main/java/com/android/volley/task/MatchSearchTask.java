/*
 * Posts a search to URLs.SEARCH_MATCH_LIST for a health account and a search key, both given
 * through setters before run. The sole constructor takes an Activity and wraps it in a
 * JztDialogProcessor.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MatchSearchResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class MatchSearchTask extends AsyncTask<MatchSearchResultBean>{
	
	private String healthAccount;
	private String key;

	public MatchSearchTask(Activity activity,
			HttpCallback<MatchSearchResultBean> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_MATCH_LIST;
		// Both values are put unconditionally: an unset account or key is put as null, and an
		// empty key is sent as is.
		params.put("healthAccount", healthAccount);
		params.put("key", key);
		super.run();
	}
}
