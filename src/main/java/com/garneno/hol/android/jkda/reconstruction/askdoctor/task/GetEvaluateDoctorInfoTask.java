/*
 * Loads an existing evaluation by id and chooses between two endpoints by evaluateType. A type
 * that parses to 0 goes to URLs.WYS_EVALUATE, and any other number goes to
 * URLs.WYS_EVALUATE_VIEDO. Both are POST requests with the single parameter "id", and the reply is
 * parsed as EvaluateDoctorInfoBean.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.EvaluateDoctorInfoBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 获取评价
 * 图文评价 或 视频评价
 */
public class GetEvaluateDoctorInfoTask extends AsyncTask<EvaluateDoctorInfoBean> {

    private String id;
    //是否是视频 0：不是 其他：是
    private String evaluateType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public GetEvaluateDoctorInfoTask(Context context, HttpCallback<EvaluateDoctorInfoBean> callback, DialogProcessor dialogProcessor, Class responseType) {
        super(context, callback, dialogProcessor, responseType);
    }

    public GetEvaluateDoctorInfoTask(Context context, HttpCallback<EvaluateDoctorInfoBean> callback, Class<EvaluateDoctorInfoBean> responseType) {
        super(context, callback, new JztDialogProcessor(context), responseType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        // evaluateType is parsed as a decimal int, so "0" and "00" both pick WYS_EVALUATE, while
        // "1" or "-1" pick the video URL. A null or non-numeric value makes Integer.parseInt throw
        // NumberFormatException before url or params are set.
        if(Integer.parseInt(evaluateType) == 0) {
            url = URLs.WYS_EVALUATE;
        }else{
            url = URLs.WYS_EVALUATE_VIEDO;
        }
        params.put("id",id);
        super.run();
    }
}
