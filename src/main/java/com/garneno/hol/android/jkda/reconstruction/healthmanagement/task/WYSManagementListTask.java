/*
 * Requests one page of doctors for sign-up, following the same pattern as the intervention list
 * task: set currentPage and pageSize, then call run, which fills the inherited method, url and
 * params before deferring to the base run.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.bean.WYSManagementResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class WYSManagementListTask extends AsyncTask<WYSManagementResultBean> {

	/**
	 * Left unset, both stay 0 and are sent as such; nothing here checks that a page number or size
	 * is positive.
	 */
	private int currentPage;
	private int pageSize;

	public WYSManagementListTask(Activity activity,
								 HttpCallback<WYSManagementResultBean> callback, Class pareseClazz) {
		super(activity, callback, new JztDialogProcessor(activity), pareseClazz);
	}

	public WYSManagementListTask(Context context,
								 HttpCallback<WYSManagementResultBean> callback, Class pareseClazz) {
		super(context, callback, new JztDialogProcessor(context), pareseClazz);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		// 设置请求方法
		method = JztHttpMethod.POST;
		// 设置请求url
		url = URLs.HEALTH_MANAGEMENT_LIST;
		//设置请求内容
		params.put("currentPage", ConvUtil.NS(currentPage));
		// Placed before super.run so that the base request sees both paging values; putting them
		// after that call would add them too late for the request.
		params.put("pageSize", ConvUtil.NS(pageSize));
		// 执行请求
		super.run();
	}
}
