/*
 * Fetches the member list for a health account with a GET to the choose-member endpoint, the same
 * one MemberManagerTask uses, and returns an InquiryerResultBean. run sends only healthAccount, so
 * the stored page number is not part of the request.
 */
package com.garneno.hol.android.jkda.inquiry.people;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 就诊人列表
 */
public class InquiryerListTask extends AsyncTask<InquiryerResultBean> {

	private  int currentPage;
	private String healthAccount;
	public InquiryerListTask(Activity context,
			HttpCallback<InquiryerResultBean> callBack,
			Class clazz) {
		super(context, callBack, new JztDialogProcessor(context), clazz);
	}
	/**
	 * For a plain Context: this calls the base constructor without passing a dialog processor,
	 * unlike the Activity constructor.
	 */
	public InquiryerListTask(Context context,
			HttpCallback<InquiryerResultBean> callBack,
			Class clazz) {
		super(context, callBack, clazz);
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
        params.put("healthAccount", healthAccount);
		super.run();
	}

}
