/*
 * Sends a GET request for one page of inquiry question replies and passes the result, typed as
 * InquiryQuestionResultBean, to the callback given at construction. Callers set currentPage before
 * the task runs. run fills in the method, the URL and the page parameter, then hands control to
 * the base run. healthAccount has a getter and setter, but run does not send it.
 */
package com.garneno.hol.android.jkda.inquiry;

import android.app.Activity;

import com.android.volley.task.AsyncTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

/**
 * 获取咨询回复Task
 */
public class InquiryMainQuestionTask extends AsyncTask<InquiryQuestionResultBean> {

	private int currentPage;

	private String healthAccount;

	public InquiryMainQuestionTask(Activity context, 
			HttpCallback<InquiryQuestionResultBean> callback,Class clazz) {
		super(context, callback, new JztDialogProcessor(context),clazz);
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
		url = URLs.INQUIRY_MAIN_QUESTION;
		// currentPage is 0 unless it was set first. method, url and params are all filled before
		// super.run, so the base request is built with them.
		params.put("currentPage", ConvUtil.NS(Integer.valueOf(currentPage)));
		super.run();
	}
}
