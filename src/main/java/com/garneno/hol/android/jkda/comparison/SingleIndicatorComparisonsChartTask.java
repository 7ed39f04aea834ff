/*
 * Sends a POST to the single-indicator chart URL with project name, health account, srId and
 * comparid, and expects a SingleIndicatorComparisonsChartBean. Callers fill the four values
 * through the setters before the task runs. No DialogProcessor is passed to AsyncTask.
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class SingleIndicatorComparisonsChartTask extends
		AsyncTask<SingleIndicatorComparisonsChartBean> {

	/**
	 * comparid and srId are public and have setters but no getters, unlike projectName and
	 * healthAccount.
	 */
	public String comparid;
	private String healthAccount;
	public String srId;
	private String projectName;
	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setSrId(String srId) {
		this.srId = srId;
	}

	public void setComparid(String comparid) {
		this.comparid = comparid;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public SingleIndicatorComparisonsChartTask(Context context,
			HttpCallback<SingleIndicatorComparisonsChartBean> httpCallback,
			Class resultClass) {
		super(context, httpCallback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		// All four values are put into params before super.run, and any value never set is passed
		// as null.
		method = JztHttpMethod.POST;
		url = URLs.SINGLEINDICATORCOMPARISONS_CHARTS;
		params.put("projectName", projectName);
		params.put("healthAccount", healthAccount);
		params.put("srId", srId);
		params.put("comparid", comparid);
		super.run();
	}

}
