/*
 * Fetches the departments of one hospital with a GET request to URLs.GET_DEPARTMENTS and expects a
 * DepartmentBean back. hospitalId must be set before run, which puts it into the inherited params
 * and then hands off to the inherited run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DepartmentBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class GetDepartmentsTask extends AsyncTask<DepartmentBean> {

	private String hospitalId;

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public GetDepartmentsTask(Context context, HttpCallback<DepartmentBean> callback, Class resultClass) {
		super(context, callback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		this.method = JztHttpMethod.GET;
		this.url = URLs.GET_DEPARTMENTS;

		// The value is read through the getter, so an unset hospital id goes in as null.
		params.put("hospitalId", getHospitalId());
		super.run();
	}

}
