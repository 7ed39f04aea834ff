/*
 * Fetches drug information for one drug and one health account with a GET request to
 * URLs.INQUIRY_DRUG_INFO. Callers set drugId and healthAccount through the setters, and then run
 * copies them into the inherited params before handing off to the inherited run. The setters must
 * be called before run, because run reads the fields at that moment.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DrugInfoResultBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;

import org.json.JSONException;

public class DrugInfoTask extends AsyncTask<DrugInfoResultBean> {

	private int drugId;
	private String healthAccount;

	/**
	 * Always builds its own JztDialogProcessor from the activity, so callers have no way to pass
	 * in a different processor.
	 */
	public DrugInfoTask(Activity activity, HttpCallback<DrugInfoResultBean> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}

	public int getDrugId() {
		return drugId;
	}

	public void setDrugId(int drugId) {
		this.drugId = drugId;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		this.method = JztHttpMethod.GET;
		this.url = URLs.INQUIRY_DRUG_INFO;

		params.put("healthAccount", healthAccount);
		// drugId is an int, so a task whose setter was never called sends the value ConvUtil.NS
		// returns for 0.
		params.put("drugId", ConvUtil.NS(drugId));
		super.run();
	}
}
