/*
 * Requests the doctor section data as a DoctorSectionBean through a POST to URLs.GET_DOCTOR_TYPE.
 * The request carries no parameters of its own. The two constructors differ only in whether the
 * caller supplies the dialog processor or one is built from the context.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorSectionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

/**
 * 问诊医生科室
 *
 */

public class DoctorSectionTask extends AsyncTask<DoctorSectionBean> {

    /**
     * This overload takes the caller's DialogProcessor and a raw Class.
     */
    public DoctorSectionTask(Context context,
                             HttpCallback<DoctorSectionBean> callback, DialogProcessor dialogProcessor, Class cls) {
        super(context, callback, dialogProcessor, cls);
    }

    /**
     * This overload takes a typed Class<DoctorSectionBean> and builds a JztDialogProcessor from
     * the same context.
     */
    public DoctorSectionTask(Context context,
                             HttpCallback<DoctorSectionBean> callback, Class<DoctorSectionBean> cls) {
        super(context, callback, new JztDialogProcessor(context), cls);
    }



    @Override
    public void run() throws DatabaseException, JSONException {
        // Only the method and url are set before the base run, because this request needs no
        // params.
        method = JztHttpMethod.POST;
        url = URLs.GET_DOCTOR_TYPE;
        super.run();
    }

}
