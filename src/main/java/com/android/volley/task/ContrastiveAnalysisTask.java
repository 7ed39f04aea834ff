/*
 * Fetches a ContrastiveAnalysisBean for one main account. run sets a GET to
 * URLs.CONTRASTIVEANALYIS_GET_REPORTINFO with healthAccount as the only parameter and then calls
 * the base run. The base run receives a JztDialogProcessor built from the given Context.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.ContrastiveAnalysisBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class ContrastiveAnalysisTask extends AsyncTask<ContrastiveAnalysisBean> {

	public ContrastiveAnalysisTask(Context context, HttpCallback<ContrastiveAnalysisBean> callback, Class cls) {
		super(context, callback, new JztDialogProcessor(context), cls);
	}

	/**
	 * This field is public, so callers can assign it directly or through the setter. Either way,
	 * its value at run time is the one sent.
	 */
	public String healthAccount  ; //主帐号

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
		// The account is the only parameter this GET carries.
		params.put("healthAccount", healthAccount);
		super.run();
	}


}
