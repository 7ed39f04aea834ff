/*
 * Posts to the same URLs.SEARCH_FORBIDDEN_PEOPLE constant as ForbiddenPeopleTask and returns a
 * HospitalLevelBean. The only difference in the request body is the key value. The class has no
 * setters, so a constructor and run() are all a call needs.
 */
package com.garneno.hol.android.jkda.search.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.search.bean.HospitalLevelBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class GetHospitalLevelTask extends AsyncTask<HospitalLevelBean> {

    /**
     * As in ForbiddenPeopleTask, the processor is supplied by the caller, or left out by using the
     * next constructor.
     */
    public GetHospitalLevelTask(Context context, HttpCallback<HospitalLevelBean> httpCallback,
                               DialogProcessor dialogProcessor, Class resultClass) {
        super(context, httpCallback, dialogProcessor, resultClass);
    }

    public GetHospitalLevelTask(Context context, HttpCallback<HospitalLevelBean> httpCallback,
                               Class resultClass) {
        super(context, httpCallback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.SEARCH_FORBIDDEN_PEOPLE;
        params.put("key", "1");//1代表 查询医院等级
        super.run();
    }

}
