/*
 * Requests a page of inquiry questions over GET. The page number is held as an int and converted
 * to a string parameter only when run executes, so setCurrentPage must be called before run.
 */
package com.garneno.hol.android.jkda.doctor;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class InquiryMainQuestionTask extends AsyncTask<InquiryQuestionResultBean>{
	private int currentPage;//页面
	private String healthAccount;//用户healthAccount

	public InquiryMainQuestionTask(Activity activity,
			HttpCallback<InquiryQuestionResultBean> callback,Class clsClass) {
		super(activity, callback, new JztDialogProcessor(activity),clsClass);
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
	/**
	 * Only currentPage goes into the parameters, converted with ConvUtil.NS. The base run then
	 * performs the request.
	 */
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		this.url = URLs.INQUIRY_MAIN_QUESTION;
		params.put("currentPage", ConvUtil.NS(currentPage));
		super.run();
	}

}
