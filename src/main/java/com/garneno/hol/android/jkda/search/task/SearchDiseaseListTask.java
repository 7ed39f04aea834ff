package com.garneno.hol.android.jkda.search.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.search.bean.DiseaseParameter;
import com.garneno.hol.android.jkda.search.bean.SearchDiseaseListEntity;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 获取疾病
 */
public class SearchDiseaseListTask extends AsyncTask<SearchDiseaseListEntity> {

    public void setDiseaseParameter(DiseaseParameter diseaseParameter) {
        this.diseaseParameter = diseaseParameter;
    }

    /**
     * run() reads this field without a null check, so setDiseaseParameter must be called first or
     * run() throws a NullPointerException.
     */
    private DiseaseParameter diseaseParameter;

    /**
     * The only constructor passes no dialog processor to the base.
     */
    public SearchDiseaseListTask(Context context, HttpCallback<SearchDiseaseListEntity> httpCallback, Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_DISEASELIST;
        params.put("key", diseaseParameter.getKey());
        params.put("page", diseaseParameter.getPageStr());
        params.put("pageSize", diseaseParameter.getPageSize());
        params.put("sort", diseaseParameter.getSort());
        String location = GlobalUtil.sharedPreferencesRead(context, "location");
        params.put("location", location);
        super.run();
    }

}
