/*
 * Requests recommended food data by POST to URLs.HEALTH_REMIND_FOOD. run adds no parameters of its
 * own, so callers supply every request field through putParams before calling run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.RecommendFoodDataBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 推荐饮食
 */
public class RemindFoodTask extends AsyncTask<RecommendFoodDataBean> {

    public RemindFoodTask(Context context, HttpCallback<RecommendFoodDataBean> httpCallback, Class c) {
        super(context, httpCallback, c);
    }

    /**
     * 设置参数
     *
     * @param paramName   参数名
     * @param paramsValue 参数值
     */
    public void putParams(String paramName, String paramsValue){
        // No name is checked or rewritten here, so the request carries exactly what callers put;
        // run only fixes the method and url.
        params.put(paramName, paramsValue);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        this.url = URLs.HEALTH_REMIND_FOOD;

        super.run();
    }
}
