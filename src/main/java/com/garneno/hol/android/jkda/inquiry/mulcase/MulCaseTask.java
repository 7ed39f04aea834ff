/*
 * Requests one page of the case list for a health account with a GET and delivers it as a
 * MulCaseResultBean. The account and page are set on the task first. run then writes them into
 * params together with the method and url before the base task sends the request under a
 * JztDialogProcessor.
 */
package com.garneno.hol.android.jkda.inquiry.mulcase;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MulCaseTask extends AsyncTask<MulCaseResultBean> {

	/**
	 * Left at 0 unless set; ConvUtil.NS turns it into the string param in run.
	 */
	private  int currentPage;
	private String healthAccount;
	public MulCaseTask(Activity context,
			HttpCallback<MulCaseResultBean> callBack,
			Class clazz) {
		super(context, callBack, new JztDialogProcessor(context), clazz);
	}

	
	
	public int getCurrentPage() {
		return currentPage;
	}



	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}



	public String getHealthAccount() {
		return healthAccount;
	}



	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}



	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.INQUIRY_CASE_LIST;
        params.put("healthAccount", healthAccount);
        params.put("currentPage", ConvUtil.NS(currentPage));
		super.run();
	}

}
