/*
 * Sends a GET to URLs.INQUIRY_CHOOSE_MEMBER, optionally narrowed by a health account. The Activity
 * constructor attaches a JztDialogProcessor built from that activity, while the Context
 * constructor uses the base constructor that takes no dialog processor. Setters must be called
 * before run, which reads the fields once when it builds params.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

public class InquiryerListTask extends AsyncTask<InquiryerResultBean>{
	private int currentPage;
	private String healthAccount;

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

	public InquiryerListTask(Activity activity,
			HttpCallback<InquiryerResultBean> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}
	public InquiryerListTask(Context context,
			HttpCallback<InquiryerResultBean> callback, Class resultClass) {
		super(context, callback, resultClass);
	}

	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.GET;
		url = URLs.INQUIRY_CHOOSE_MEMBER;
		// The parameter is left out whenever StringUtils.isEmpty reports the value empty, so the
		// request then carries no params from this class.
		if (!StringUtils.isEmpty(healthAccount)) {
			params.put("healthAccount", healthAccount);
		}
		super.run();
	}
}
