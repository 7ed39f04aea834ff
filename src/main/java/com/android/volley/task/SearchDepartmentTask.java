/*
 * Pages through the doctors of one department. Setters supply the health account, faculty id, page
 * and page size, and run posts them to URLs.SEARCH_DEPARTMENT_DOCTOR_LIST. The three int values
 * are converted with Conv.NS before being put, while the account is put as is.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.Conv;

import org.json.JSONException;

public class SearchDepartmentTask extends AsyncTask<SearchDoctorListEntity> {

	private String healthAccount;
	/**
	 * These int fields default to 0, so an unset page, pageSize or facultyId is still sent, as
	 * whatever Conv.NS returns for 0.
	 */
	private int page;
	private int pageSize;
	private int facultyId;

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public int getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(int facultyId) {
		this.facultyId = facultyId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * The only constructor takes an Activity and always attaches a JztDialogProcessor built from
	 * it.
	 */
	public SearchDepartmentTask(Activity context,
			HttpCallback<SearchDoctorListEntity> httpCallback, Class c) {
		super(context, httpCallback, new JztDialogProcessor(context), c);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_DEPARTMENT_DOCTOR_LIST;

		params.put("healthAccount", healthAccount);
		// Conv.NS converts each int to the string form put into params, e.g. page 3 is sent as the
		// converted value of 3.
		params.put("page", Conv.NS(page));
		params.put("facultyId", Conv.NS(facultyId));
		params.put("pageSize", Conv.NS(pageSize));

		super.run();

	}

}
