/*
 * Sends a scanned bar code in a POST request to URLs.SWEEP_DRUGS and expects a DrugsSweepBean back
 * through the callback. The bar code must be set before run, which puts it into the inherited
 * params and then hands off to the inherited run.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DrugsSweepBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class DrugsSweepTask extends AsyncTask<DrugsSweepBean> {

	private String barCode;

	/**
	 * Creates a JztDialogProcessor from the activity, so the caller never supplies the processor.
	 */
	public DrugsSweepTask(Activity activity, HttpCallback<DrugsSweepBean> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		this.method = JztHttpMethod.POST;
		this.url = URLs.SWEEP_DRUGS;

		// If setBarCode was never called, the null field is put as it stands.
		params.put("barCode", barCode);
		super.run();
	}
}
