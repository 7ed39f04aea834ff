/*
 * Requests a video pay number for one doctor and user. After setDocId and setHealthAccount, run()
 * builds a POST to the video pay URL with both strings and passes control to AsyncTask.run(),
 * which reports a WYSVideoPayNumBean to the callback.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.WYSVideoPayNumBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class WYSVideoPayNumTask extends AsyncTask<WYSVideoPayNumBean> {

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
	 * The bean class is typed as Class<WYSVideoPayNumBean> here, so only that class can be passed.
	 */
	public WYSVideoPayNumTask(Context ctx, HttpCallback<WYSVideoPayNumBean>callback, Class<WYSVideoPayNumBean> doctorSectionBeanClass) {
		super(ctx, callback,new JztDialogProcessor(ctx), doctorSectionBeanClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		// Params are not cleared first, so a reused instance overwrites the same two keys on each
		// run.
		this.method = JztHttpMethod.POST;
		this.url = URLs.WYS_GET_VIDEO_PAY_NUM;
		this.params.put("docId", docId);
		this.params.put("healthAccount", healthAccount);
		
		super.run();
	}

}
