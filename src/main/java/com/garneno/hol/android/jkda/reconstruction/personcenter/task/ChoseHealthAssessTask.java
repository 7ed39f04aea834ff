/*
 * Posts to the health-assessment question URL with no parameters of its own, and the result class
 * given to the constructor is passed to the base AsyncTask for the reply. There are two
 * constructors. The Activity one passes a JztDialogProcessor built from that activity. The Context
 * one uses the base constructor that takes no dialog processor.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.activity.personalcenter.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class ChoseHealthAssessTask extends AsyncTask<ChoseHealthAssessmentBean> {
 public ChoseHealthAssessTask(Activity activity, HttpCallback<ChoseHealthAssessmentBean> callback,
 Class tClass) {
  super(activity, callback, new JztDialogProcessor(activity), tClass);
 }


    public ChoseHealthAssessTask(Context activity, HttpCallback<ChoseHealthAssessmentBean> callback,
                                 Class tClass) {
        // This overload suits callers that have a Context rather than an Activity, and it supplies
        // no dialog processor.
        super(activity, callback,  tClass);
    }

    @Override
 public void run() throws DatabaseException, JSONException {
  this.method = JztHttpMethod.POST;
  this.url = URLs.HEALTH_ASSESSMENT_QUERSTION;
  // super.run() comes last, after method and url have their values.
  super.run();

 }
}
