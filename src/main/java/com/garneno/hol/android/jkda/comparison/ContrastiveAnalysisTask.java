/*
 * Fetches report data for one health account with a GET to the contrastive-analysis URL and
 * expects a ContrastiveAnalysisBean result. A JztDialogProcessor is handed to AsyncTask for the
 * loading dialog.
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class ContrastiveAnalysisTask extends AsyncTask<ContrastiveAnalysisBean> {

	public String healthAccount;
	
	public ContrastiveAnalysisTask(Context context, HttpCallback<ContrastiveAnalysisBean> httpCallback,
			Class resultClass) {
		// The JztDialogProcessor is built from the same context the task receives.
		super(context, httpCallback, new JztDialogProcessor(context), resultClass);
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
		url = URLs.CONTRASTIVEANALYIS_GET_REPORTINFO;
		// healthAccount must be set through its setter or the public field before run; otherwise
		// null is passed.
		params.put("healthAccount", healthAccount);
		super.run();
	}
}
