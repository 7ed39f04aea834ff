/*
 * Fetches one page of the user's collection by POST: health account, type, page and page size are
 * set through setters, and run() stores the account as is and the three ints through Conv.NS
 * before calling the base run(). The constructor takes only an Activity, because it builds a
 * JztDialogProcessor from it.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.Conv;

import org.json.JSONException;

public class CollectListTask extends AsyncTask<CollectMainResultBean>{

	public CollectListTask(Activity context,
			HttpCallback<CollectMainResultBean> httpCallback, Class clazz) {
		super(context, httpCallback, new JztDialogProcessor(context), clazz);
	}
	
	private String healthAccount;
	private int type;
	/**
	 * page and pageSize default to 0 when unset, and run() stores whatever value they hold with no
	 * range check, so keeping page values within bounds is left to the caller.
	 */
	private int page;
	private int pageSize;
	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_COLLECT_LIST;
		params.put("healthAccount", healthAccount);
		params.put("page", Conv.NS(page));
		params.put("type", Conv.NS(type));
		params.put("pageSize", Conv.NS(pageSize));
		super.run();
	}

}
