/*
 * Fetches one page of members for a health account with a GET to the choose-member endpoint and
 * parses the reply as an InquiryerResultBean. Callers set the account and page, then run the task;
 * run fills method, url and params and hands them to the base task, whose dialog processor wraps
 * the request.
 */
package com.garneno.hol.android.jkda.inquiry.member;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.ConvUtil;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.inquiry.people.InquiryerResultBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MemberManagerTask extends AsyncTask<InquiryerResultBean> {

	/**
	 * Stays 0 unless set; run turns it into a string param with ConvUtil.NS.
	 */
	private int currentPage;
	private String healthAccount;

	public MemberManagerTask(Activity context,
			HttpCallback<InquiryerResultBean> callBack,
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
		url = URLs.INQUIRY_CHOOSE_MEMBER;

		// Both params must be filled before super.run, which sends the request with them.
		params.put("healthAccount", healthAccount);
		params.put("currentPage", ConvUtil.NS(currentPage));
		super.run();
	}

}
