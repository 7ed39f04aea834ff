/*
 * Posts a doctor list query built from four string filters: section name, sequence type, current
 * page and doctor type. The setters store values only. run reads them when it executes, so every
 * setter call must come before run. The constructors differ only in taking an Activity or a
 * Context, and each wraps that object in a JztDialogProcessor for the base task.
 */
package com.garneno.hol.android.jkda.doctor;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class DoctorListTask extends AsyncTask<DoctorInfoResultBean>{
	private String sectionsName;
	private String seqType;
	private String currentPage;
	//用事区分药师和公共的
	private String drType;
	

	public DoctorListTask(Activity activity,
			HttpCallback<DoctorInfoResultBean> callback,Class clsClass) {
		super(activity, callback, new JztDialogProcessor(activity),clsClass);
	}
	
	public DoctorListTask(Context context,
			HttpCallback<DoctorInfoResultBean> callback,Class clsClass) {
		super(context, callback, new JztDialogProcessor(context),clsClass);
	}
	
	public String getDrType() {
		return drType;
	}

	public void setDrType(String drType) {
		this.drType = drType;
	}

	public String getSectionsName() {
		return sectionsName;
	}

	public void setSectionsName(String sectionsName) {
		this.sectionsName = sectionsName;
	}
	public String getSeqType() {
		return seqType;
	}

	public void setSeqType(String seqType) {
		this.seqType = seqType;
	}
	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	
	/**
	 * Sets the HTTP method, the URL and all four parameters just before delegating to the base
	 * run. A field that was never set is passed to params.put as null.
	 */
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		this.url = URLs.GET_DOCTOR_APOTHECARY_LIST;
		params.put("sectionsName", sectionsName);
		params.put("seqType", seqType);
		params.put("currentPage", currentPage);
		params.put("drType", drType);
		super.run();
	}

}
