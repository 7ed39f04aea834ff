/*
 * Posts a paged request to the HEALTH_MANAGEMENT_LIST address and expects a MyPhysicalListBean.
 * Callers set currentPage and pageSize before run(), which converts both with ConvUtil.NS and
 * delegates to the base run(). Unset ints go out as the conversion of 0.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.MyPhysicalListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

public class PhysicalReportListTask extends AsyncTask<MyPhysicalListBean> {
	
	private String healthAccount;//账号
	private int currentPage;//当前页
	/**
	 * The page length, which stays at Java's default of 0 until setPageSize is called.
	 */
	private int pageSize;

	/**
	 * The task always shows its dialogs through a JztDialogProcessor made from the given context.
	 */
	public PhysicalReportListTask(Context context, HttpCallback<MyPhysicalListBean> listener, Class resultClass) {// 初始化
		super(context, listener, new JztDialogProcessor(context), resultClass);
	}

	
	public String getHealthAccount() {
		return healthAccount;
	}


	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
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
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_MANAGEMENT_LIST;
		params.put("currentPage", ConvUtil.NS(currentPage));
		params.put("pageSize", ConvUtil.NS(pageSize));
		super.run();
	}

	
}
