/*
 * Sends a POST to the delete-member endpoint with a single parameter, the inquiryer health
 * account, which the caller sets through the setter before running. The base AsyncTask performs
 * the request with a JztDialogProcessor built on the same activity and passes the parsed
 * MemberResultBean to the callback.
 */
package com.garneno.hol.android.jkda.inquiry.member;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 删除就诊人
 */
public class DeleteMemberTask extends AsyncTask<MemberResultBean> {

	/**
	 * Read only by run, so it has to be set before the task runs.
	 */
	private String inquiryerHealthAccount;
	
	public DeleteMemberTask(Activity context,
			HttpCallback<MemberResultBean> callBack,
			Class clazz) {
		super(context, callBack, new JztDialogProcessor(context), clazz);
	}

	
	public String getInquiryerHealthAccount() {
		return inquiryerHealthAccount;
	}

	public void setInquiryerHealthAccount(String inquiryerHealthAccount) {
		this.inquiryerHealthAccount = inquiryerHealthAccount;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.INQUIRY_DELETE_MEMBER;

		params.put("inquiryerHealthAccount", getInquiryerHealthAccount());
		super.run();
	}

}
