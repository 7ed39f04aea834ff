/*
 * Loads the department list for one hospital id and hands it to a DepartmentsBackListener. A
 * GetDepartmentsTask is built on the first call and reused. Its cache type, hospital id and dialog
 * processor are reset before every run. A successful bean delivers its data. A null or
 * unsuccessful bean, a request failure or an exception during setup all reach listener.httpError
 * with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetDepartmentsTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.DepartmentBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.DepartmentsInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.DepartmentsBackListener;

public class DepartmentsInteractorImpl implements DepartmentsInteractor{
    Context context;
    DepartmentsBackListener listener;

    /**
     * Package-visible. It is created on the first request and reused, so its hospital id is
     * replaced on each call.
     */
    GetDepartmentsTask getDepartmentsTask;

    public DepartmentsInteractorImpl(Context context, DepartmentsBackListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void getDepartmentsHttp(CacheType cacheType, boolean showDialogn, String id) {

        try {

            if(getDepartmentsTask==null){
                getDepartmentsTask = new GetDepartmentsTask((Activity) context, new HttpCallback<DepartmentBean>() {
                    @Override
                    public void success(DepartmentBean result) {
                        // A null result sends the fallback text. A non-null failed result forwards
                        // its own message.
                        if (result != null && result.isSuccess()) {
                            listener.getDepartmentsSuccess(result.getData());

                        } else {
                            listener.httpError(null != result ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, DepartmentBean.class);
            }



            getDepartmentsTask.setCacheType(cacheType);
            getDepartmentsTask.setHospitalId(id);



            // Because the task is shared across calls, the processor is set to null when
            // showDialogn is false. This drops one from an earlier call.
            if (showDialogn) {
                getDepartmentsTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                getDepartmentsTask.dialogProcessor = null;
            }
            getDepartmentsTask.run();
        } catch (Exception e) {
            // Exceptions while configuring or running the task are reported like request failures,
            // and any attached dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if (getDepartmentsTask.dialogProcessor != null) {
                getDepartmentsTask.dialogProcessor.hidDialog();
            }
        }

    }
}
