package com.garneno.hol.android.jkda.search.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.search.bean.DoctorParameter;
import com.garneno.hol.android.jkda.search.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 获取医生
 */
public class SearchDoctorListTask extends AsyncTask<SearchDoctorListEntity> {

    public void setDoctorParameter(DoctorParameter doctorParameter) {
        this.doctorParameter = doctorParameter;
    }

    /**
     * run() dereferences this field, so setDoctorParameter must be called before run().
     */
    private DoctorParameter doctorParameter;

    public SearchDoctorListTask(Context context, HttpCallback<SearchDoctorListEntity> httpCallback, Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_DOCTORLIST;
        params.put("key", doctorParameter.getKey());
        params.put("page", doctorParameter.getPageStr());
        params.put("province", doctorParameter.getProvince());
        params.put("city", doctorParameter.getCity());
        params.put("area", doctorParameter.getArea());
        // The literal 全部 (all) is swapped for an empty string; any other value, null included, is
        // passed as returned. For example, 全部 becomes "", while a specific title is sent
        // unchanged.
        String practiceTitleList = "全部".equals(doctorParameter.getPracticeTitleList()) ? "" : doctorParameter.getPracticeTitleList();
        params.put("practiceTitleList", practiceTitleList);
        params.put("sort", doctorParameter.getSort());
        String location = GlobalUtil.sharedPreferencesRead(context, "location");
        params.put("location", location);
        super.run();
    }

}
