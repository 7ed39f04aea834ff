/*
 * Issues a GET to the assessment-question URL and passes the callback and
 * ChoseHealthAssessmentBean result class to the base AsyncTask.
 */
package com.garneno.hol.android.jkda.activity.personalcenter.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.activity.personalcenter.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 选择测评问题列表
 */
public class ChoseHealthAssessTask extends AsyncTask<ChoseHealthAssessmentBean> {

    public ChoseHealthAssessTask(Context context, HttpCallback<ChoseHealthAssessmentBean> httpCallback,
            Class resultClass) {
        // Unlike the other tasks here, it also hands the base constructor a JztDialogProcessor
        // built from the same context.
        super(context, httpCallback, new JztDialogProcessor(context), resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // This run adds no params before calling super.run(); it sets only the method and the url.
        method = JztHttpMethod.GET;
        url = URLs.HEALTH_ASSESSMENT_QUERSTION;
        super.run();
    }
}
