/*
 * Issues a GET to URLs.INQUIRY_MAIN_QUESTION for one page of results. The page number and an
 * optional health account are set through setters before run. The only constructor takes an
 * Activity and wraps it in a new JztDialogProcessor, so this task is always built with a dialog
 * processor.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.InquiryQuestionResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

public class InquiryMainQuestionTask extends AsyncTask<InquiryQuestionResultBean>{
	/**
	 * Keeps the Java default of 0 if setCurrentPage is never called, and that 0 is sent.
	 */
	private int currentPage;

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

	private String healthAccount;
	public InquiryMainQuestionTask(Activity activity,
			HttpCallback<InquiryQuestionResultBean> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}

	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.INQUIRY_MAIN_QUESTION;
		// ConvUtil.NS turns the int into the string value before it goes into params.
		params.put("currentPage", ConvUtil.NS(currentPage));
		// Only null is skipped; an empty string is still sent as healthAccount.
		if (healthAccount != null) {
			params.put("healthAccount", healthAccount);
		}
		super.run();
	}
}
