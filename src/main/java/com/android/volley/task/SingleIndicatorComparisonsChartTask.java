/*
 * Posts a request for one indicator's comparison chart. Callers set the project name, health
 * account, srId and comparid through the setters or the public fields. run copies all four into
 * params before calling super.run() with the chart URL.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.SingleIndicatorComparisonsChartBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class SingleIndicatorComparisonsChartTask extends
		AsyncTask<SingleIndicatorComparisonsChartBean> {
	private String healthAccount;
	private String projectName;// 项目名称
	/**
	 * Public as well as settable; run reads whatever value is held when it is called, null
	 * included.
	 */
	public String srId;
	public String comparid;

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
			Class clazz) {
		super(context, httpCallback, clazz);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SINGLEINDICATORCOMPARISONS_CHARTS;

		// All four values are put as held, with no getText or empty-string substitution, so an
		// unset one is put as null.
		params.put("projectName", projectName);
		params.put("healthAccount", healthAccount);
		params.put("srId", srId);
		params.put("comparid", comparid);

		super.run();
	}
}
