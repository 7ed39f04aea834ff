/*
 * Posts a scanned drug-box barcode to the sweep endpoint and types the result as DrugsSweepBean.
 * setBarCode must be called before run, which puts that field as the only request parameter.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.DrugsSweepBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

//扫描药盒条形码
public class DrugsSweepTask extends AsyncTask<DrugsSweepBean>{
	
	private String barCode;

	
	public String getBarCode() {
		return barCode;
	}


	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}


	/**
	 * Needs an Activity rather than a Context, because it builds a JztDialogProcessor from it and
	 * passes that to the base task.
	 */
	public DrugsSweepTask(Activity activity,
			HttpCallback<DrugsSweepBean> callback, Class result) {
		super(activity, callback, new JztDialogProcessor(activity), result);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SWEEP_DRUGS;
		params.put("barCode", barCode);
		super.run();
	}
}
