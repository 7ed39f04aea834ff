/*
 * Loads a doctor's evaluation information with a POST request, and returns an
 * EvaluateDoctorInfoBean. The evaluateType field picks the URL and id is the only parameter sent.
 * Both must be set before run, because run parses evaluateType before it puts anything into
 * params.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.EvaluateDoctorInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class GetEvaluateDoctorInfoTask extends AsyncTask<EvaluateDoctorInfoBean> {

    private String id;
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

    public GetEvaluateDoctorInfoTask(Context context, HttpCallback<EvaluateDoctorInfoBean> callback, DialogProcessor processor, Class resultClass) {
        super(context, callback, processor, resultClass);
    }

    /**
     * Always builds a JztDialogProcessor from the context. The other overload lets the caller
     * supply the processor.
     */
    public GetEvaluateDoctorInfoTask(Context context, HttpCallback<EvaluateDoctorInfoBean> callback, Class<EvaluateDoctorInfoBean> doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }


    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric evaluateType, so
        // run fails before id is put. "0" selects WYS_EVALUATE, and any other integer, such as "1"
        // or "-1", selects WYS_EVALUATE_VIEDO.
        if( Integer.parseInt(evaluateType) == 0){
            this.url = URLs.WYS_EVALUATE;
        }else {
            this.url = URLs.WYS_EVALUATE_VIEDO;
        }

        params.put("id", id);
        super.run();
    }
}
