/*
 * Fetches doctor section data by POST to URLs.GET_DOCTOR_TYPE, adds no request parameters of its
 * own, and hands the reply, typed as DoctorSectionBean, to the callback.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.DoctorSectionBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class DoctorSectionTask extends AsyncTask<DoctorSectionBean> {

    /**
     * Takes any DialogProcessor and a raw Class, for callers that need dialog handling other than
     * the JztDialogProcessor that the other constructor builds from the context; the raw Class is
     * not checked against DoctorSectionBean by the compiler.
     */
    public DoctorSectionTask(Context context, HttpCallback<DoctorSectionBean> callback, DialogProcessor dialogProcessor, Class responseType) {
        super(context, callback, dialogProcessor, responseType);
    }

    public DoctorSectionTask(Context context, HttpCallback<DoctorSectionBean> callback, Class<DoctorSectionBean> responseType) {
        super(context, callback, new JztDialogProcessor(context), responseType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.GET_DOCTOR_TYPE;
        super.run();
    }
}
