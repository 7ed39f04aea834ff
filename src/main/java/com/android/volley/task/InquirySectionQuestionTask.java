/*
 * Builds a GET to URLs.INQUIRY_SECTION_QUESTION from a department id and a page number. The
 * constructor wraps the activity in a JztDialogProcessor, so AsyncTask.run() shows its dialog
 * before queuing the request.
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

/**
 * 科室问答列表: the questions answered in one department, page by page.
 */
public class InquirySectionQuestionTask extends AsyncTask<InquiryQuestionResultBean> {
	private String departId;
	/**
	 * Defaults to 0 when setCurrentPage is never called, and is passed through ConvUtil.NS before
	 * it is sent.
	 */
	private int currentPage;

	public InquirySectionQuestionTask(Activity activity,
			HttpCallback<InquiryQuestionResultBean> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}

	public String getDepartId() {
		return departId;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Replaces AsyncTask.run() and ends by calling it. A null departId is sent as "".
	 */
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.INQUIRY_SECTION_QUESTION;
		params.put("departId", departId == null ? "" : departId);
		params.put("currentPage", ConvUtil.NS(currentPage));
		super.run();
	}
}
