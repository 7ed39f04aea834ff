/*
 * Requests one page of intervention messages: callers set currentPage and pageSize, then run fills
 * the inherited method, url and params and hands off to the base run. Both constructors give the
 * base class the callback, pareseClazz and a new JztDialogProcessor built from the same activity
 * or context.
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
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.bean.WYSInterveneBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class WYSInterveneListTask extends AsyncTask<WYSInterveneBean> {
	/**
	 * Both paging fields default to 0, so if the setters are not called before run, the request
	 * carries zero for each.
	 */
	private int currentPage;
	private int pageSize;

	public WYSInterveneListTask(Activity activity,
							   HttpCallback<WYSInterveneBean> callback, Class pareseClazz) {
		super(activity, callback, new JztDialogProcessor(activity), pareseClazz);
	}

	public WYSInterveneListTask(Context context,
							   HttpCallback<WYSInterveneBean> callback, Class pareseClazz) {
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
		url = URLs.HEALTH_INTERVENE_LIST;
		//设置请求内容
		params.put("currentPage", ConvUtil.NS(currentPage));
		// These puts must come before super.run, which is called last so that the request it
		// carries out already includes the paging values.
		params.put("pageSize", ConvUtil.NS(pageSize));
		// 执行请求
		super.run();
	}

}
