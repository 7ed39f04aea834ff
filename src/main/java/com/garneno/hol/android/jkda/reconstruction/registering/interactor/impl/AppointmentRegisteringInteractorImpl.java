/*
 * Runs two lookups for the registering screen: a keyword search for doctors or hospitals in a
 * city, and a paged hospital list for a province and city code. Each lookup keeps its own lazily
 * created task in a field that is reused across calls. Its parameters and dialog processor are
 * reset before each run. Both callbacks share one listener. A successful bean hands its data to a
 * lookup-specific method. Unsuccessful beans, null results, request failures and exceptions raised
 * during setup all go to listener.httpError with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetDoctorOrHospitalTask;
import com.android.volley.task.GetHospitalTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.common.bean.SeachDoctorOrHospatilBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.AppointmentRegisteringInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AppointmentRegisteringListBackListener;

public class AppointmentRegisteringInteractorImpl implements AppointmentRegisteringInteractor {

    private Context context;
    private AppointmentRegisteringListBackListener listener;
    /**
     * Package-visible. It is built on the first search and shared by every later search from this
     * instance.
     */
    GetDoctorOrHospitalTask getDoctorOrHospitalTask;

    /**
     * Kept apart from the search task, so the two requests hold independent parameters and
     * callbacks.
     */
    GetHospitalTask getHospitalTask;

    /**
     * context is cast to Activity when either task is first created, so it must be an Activity.
     */
    public AppointmentRegisteringInteractorImpl(Context context, AppointmentRegisteringListBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void seachDoctorOrHospation(CacheType cacheType , boolean showDialogn , String key , String city) {
        try {

            // Only the first call builds the task. Later calls skip this block and just
            // reconfigure the existing one.
            if (getDoctorOrHospitalTask==null) {

                getDoctorOrHospitalTask = new GetDoctorOrHospitalTask((Activity) context, new HttpCallback<SeachDoctorOrHospatilBean>() {

                    @Override
                    public void success(SeachDoctorOrHospatilBean result) {

                        // A null result sends the fallback text. A non-null result that is not
                        // successful forwards its own message.
                        if (result != null && result.isSuccess()) {
                            listener.getSeachDoctorOrHospatiSuccess(result.getData());

                        } else {
                            listener.httpError(null != result ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception ex) {
                        listener.httpError(VolleyErrorHelper.getMessage(ex, context), 2);
                    }
                }, SeachDoctorOrHospatilBean.class);
            }


            getDoctorOrHospitalTask.setCacheType(cacheType);
            getDoctorOrHospitalTask.setKeyword(key);
            getDoctorOrHospitalTask.setCity(city);
            // Clearing the processor matters because the task is reused: a processor left from a
            // call with showDialogn true would otherwise remain.
            if (showDialogn) {
                getDoctorOrHospitalTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                getDoctorOrHospitalTask.dialogProcessor = null;
            }
            // Set on every search right before run. The hospital list request below does not set
            // it.
            getDoctorOrHospitalTask.setDelRetry(true);
            getDoctorOrHospitalTask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if (getDoctorOrHospitalTask != null && getDoctorOrHospitalTask.dialogProcessor != null) {
                getDoctorOrHospitalTask.dialogProcessor.hidDialog();
            }
        }
    }

    /**
     * page and pageSize arrive as strings and are handed to the task unchanged.
     */
    @Override
    public void getHospationInfo(CacheType cacheType, boolean showDialogn, String cityCode, String page, String pageSize,String province) {
        try {

            if (getHospitalTask==null) {

                getHospitalTask = new GetHospitalTask((Activity) context, new HttpCallback<HospitalInfoBean>() {

                    @Override
                    public void success(HospitalInfoBean result) {

                        if (result != null && result.isSuccess()) {
                            listener.getHospatilSuccess(result.getData());

                        } else {
                            listener.httpError(null != result ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception ex) {
                        listener.httpError(VolleyErrorHelper.getMessage(ex, context), 2);
                    }
                }, HospitalInfoBean.class);
            }

            // All five request values are written on each call, so a value from a previous request
            // does not carry over into this one.
            getHospitalTask.setCacheType(cacheType);
            getHospitalTask.setProvince(province);
            getHospitalTask.setCityCode(cityCode);
            getHospitalTask.setPage(page);
            getHospitalTask.setPageSize(pageSize);
            if (showDialogn) {
                getHospitalTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                getHospitalTask.dialogProcessor = null;
            }
            // Results come back through the callback built above, not through this method's
            // return.
            getHospitalTask.run();
        } catch (Exception e) {
            // Setup exceptions reach the same httpError path as request failures, and any attached
            // dialog is hidden.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if (getHospitalTask != null && getHospitalTask.dialogProcessor != null) {
                getHospitalTask.dialogProcessor.hidDialog();
            }
        }

    }
}
