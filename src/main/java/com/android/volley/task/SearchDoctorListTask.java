/*
 * Searches doctors by POST to URLs.SEARCH_DOCTORLIST. The filters come from the DoctorParameter
 * given to setDoctorParameter: key, page, province, city, area, practice titles and sort. The
 * location read from shared preferences is added to them.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;

import org.json.JSONException;

public class SearchDoctorListTask extends
		AsyncTask<SearchDoctorListEntity> {

	public void setDoctorParameter(DoctorParameter doctorParameter) {
		this.doctorParameter = doctorParameter;
	}

	private DoctorParameter doctorParameter;
	public SearchDoctorListTask(Context context,
                                HttpCallback<SearchDoctorListEntity> httpCallback, Class c) {
		super(context, httpCallback, c);
	}
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.SEARCH_DOCTORLIST;

		// doctorParameter is used without a null check, so setDoctorParameter must be called
		// before run or this line throws a NullPointerException.
		params.put("key", doctorParameter.getKey());
		params.put("page", doctorParameter.getPageStr());
		params.put("province", doctorParameter.getProvince());
		params.put("city", doctorParameter.getCity());
		params.put("area", doctorParameter.getArea());
		// The literal 全部 is sent as an empty string, and any other value passes through unchanged.
		// For example, 全部 becomes "", and a specific title is sent as that title.
		if ("全部".equals(doctorParameter.getPracticeTitleList())) {
			params.put("practiceTitleList", "");
		} else {
			params.put("practiceTitleList", doctorParameter.getPracticeTitleList());
		}
		params.put("sort", doctorParameter.getSort());
		String location = GlobalUtil.sharedPreferencesRead(context, "location");
		params.put("location", location);

		super.run();
	}

}
