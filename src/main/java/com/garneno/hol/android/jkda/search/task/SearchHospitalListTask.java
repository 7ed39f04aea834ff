package com.garneno.hol.android.jkda.search.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.search.bean.HospitalParameter;
import com.garneno.hol.android.jkda.search.bean.SearchHospitalListEntity;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 获取医院
 */
public class SearchHospitalListTask extends AsyncTask<SearchHospitalListEntity> {

    /**
     * Despite its name, this setter stores the HospitalParameter that run() reads. It must be
     * called first, because run() uses the field without a null check.
     */
    public void setDoctorParameter(HospitalParameter hospitalParameter) {
        this.hospitalParameter = hospitalParameter;
    }

    private HospitalParameter hospitalParameter;

    /**
     * The only constructor gives the base no dialog processor.
     */
    public SearchHospitalListTask(Context context, HttpCallback<SearchHospitalListEntity> httpCallback,
                                  Class resultClass) {
        super(context, httpCallback, resultClass);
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
        params.put("pageSize", hospitalParameter.getPageSize());
        String location = GlobalUtil.sharedPreferencesRead(context, "location");
        params.put("location", location);
        super.run();
    }

}
