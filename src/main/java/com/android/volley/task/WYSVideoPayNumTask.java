/*
 * Posts docId and healthAccount to URLs.WYS_GET_VIDEO_PAY_NUM. Both are set through setters before
 * run, which puts them into params and calls the base run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.WYSVideoPayNumBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class WYSVideoPayNumTask extends AsyncTask<WYSVideoPayNumBean> {

	/**
	 * docId is a String here and is sent unchanged, unlike WYSDoctorDetailTask, which keeps it as
	 * an int and converts it.
	 */
	private String docId;
	private String healthAccount;

	public String getDocId() {
		return docId;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	/**
	 * This is the only constructor, and it always builds a JztDialogProcessor from the context.
	 */
	public WYSVideoPayNumTask(Context context, HttpCallback<WYSVideoPayNumBean> callback, Class<WYSVideoPayNumBean> doctorSectionBeanClass) {
		super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		super.method = JztHttpMethod.POST;
		super.url = URLs.WYS_GET_VIDEO_PAY_NUM;
		params.put("docId", docId);
		params.put("healthAccount", healthAccount);
		super.run();
	}
}
