/*
 * Searches hospitals by POST to URLs.SEARCH_HOSPITALLIST. run copies key, page, province, city,
 * area, level and page size from the stored HospitalParameter, then adds the location read from
 * shared preferences.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HospitalParameter;
import com.garneno.hol.android.jkda.common.bean.SearchHospitalListEntity;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;

import org.json.JSONException;

/**
 * 找医院
 */

public class SearchHospitalListTask extends
		AsyncTask<SearchHospitalListEntity> {

	/**
	 * Stores the HospitalParameter that run reads every filter from; it must be called before run,
	 * because run dereferences it without a null check.
	 */
	public void setDoctorParameter(HospitalParameter hospitalParameter) {
		this.hospitalParameter = hospitalParameter;
	}

	private HospitalParameter hospitalParameter;
	public SearchHospitalListTask(Context context,
                                  HttpCallback<SearchHospitalListEntity> httpCallback, Class c) {
		super(context, httpCallback, c);
	}
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_HOSPITALLIST;

		params.put("key", hospitalParameter.getKey());
		params.put("page", hospitalParameter.getPageStr());
		params.put("province", hospitalParameter.getProvince());
		params.put("city", hospitalParameter.getCity());
		params.put("area", hospitalParameter.getArea());
		params.put("level", hospitalParameter.getLevel());
		// Values are put exactly as the parameter object returns them, with no filtering or
		// mapping, unlike the doctor search's practice-title handling.
		params.put("pageSize", hospitalParameter.getPageSize());
		String location = GlobalUtil.sharedPreferencesRead(context, "location");
		params.put("location", location);

		super.run();
	}

}
