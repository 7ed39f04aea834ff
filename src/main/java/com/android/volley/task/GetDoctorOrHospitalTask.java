/*
 * Builds a GET to URLs.SEACH_DOCTOR_OR_HOSTIAL with a keyword and a city. No dialog processor is
 * passed, so AsyncTask.run() shows no dialog before handing the request to the cache policy.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.SeachDoctorOrHospatilBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * Searches hospitals and doctors of a city by keyword.
 */
public class GetDoctorOrHospitalTask extends AsyncTask<SeachDoctorOrHospatilBean> {

    private String keyword;
    private String city;

    public GetDoctorOrHospitalTask(Context context, HttpCallback<SeachDoctorOrHospatilBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.SEACH_DOCTOR_OR_HOSTIAL;
        // A null keyword or city becomes "", so both keys are sent even before the setters are
        // called.
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("city", city == null ? "" : city);
        // super.run() must come last, because it starts the request from the params filled above.
        super.run();
    }
}
