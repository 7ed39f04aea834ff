/*
 * Loads the province list, and the city list for a chosen province, reporting each to its own
 * success method on one shared listener. Two separate tasks of the same type are kept, and each is
 * created lazily on first use and then reused. Each call resets the task's cache type, sets it as
 * not monopolizing, sets its parent id and its dialog, and then runs it. The province request
 * always uses parent id "1"; the city request uses the id the caller supplies. Unsuccessful or
 * null results, request failures and setup exceptions all reach the listener's httpError with code
 * 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.ProvinceTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.ProvinceBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.ProvinceInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.ProvinceAndCityBackListener;

/**
 * 省市列表的获取
 */

public class ProvinceInteractorImpl implements ProvinceInteractor {
    /**
     * Kept apart from cityTask because each task's callback is bound when it is built. Sharing one
     * task would send city results to the province success method.
     */
    ProvinceTask provinceTask;
    ProvinceTask cityTask;
    private ProvinceAndCityBackListener listener;
    private Context context;

    public ProvinceInteractorImpl(Context context, ProvinceAndCityBackListener listener) {
        this.context = context;
        this.listener=listener;
    }


    @Override
    public void getProvinceHttp(CacheType cacheType, boolean showDialogn) {

        try {

            if (provinceTask == null) {

                provinceTask = new ProvinceTask((Activity) context, new HttpCallback<ProvinceBean>() {
                    @Override
                    public void success(ProvinceBean result) {
                        if (result != null && result.getSuccess()) {
                            listener.getProvinceListSuccess(result.getData());
                        } else {
                            listener.httpError(result != null ? result.getMessage() : "服务器异常!", 2);
                        }

                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, ProvinceInteractorImpl.this.context), 2);
                    }
                }, ProvinceBean.class);
            }

            provinceTask.setCacheType(cacheType);
            provinceTask.setIsMonopolize(false);
            // The top-level list is always asked for with the fixed parent id "1". Cities pass the
            // province id they were given instead.
            provinceTask.setParentId("1");
            if (showDialogn) {
                provinceTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                // Clearing the processor when no dialog is wanted keeps a dialog set by an earlier
                // call from being used again.
                provinceTask.dialogProcessor = null;
            }
            provinceTask.run();
        } catch (Exception e) {
            // Reached when setup or run throws. The error is reported first, and then any dialog
            // attached for this call is hidden so it does not stay on screen.
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if (provinceTask.dialogProcessor != null) {
                provinceTask.dialogProcessor.hidDialog();
            }
        }
    }

    @Override
    public void getCityeHttp(CacheType cacheType, boolean showDialogn, String id) {
        try {

            if (cityTask == null) {

                // This callback is bound at construction, so results from cityTask always go to
                // getCityistSuccess, never to the province method.
                cityTask = new ProvinceTask((Activity) context, new HttpCallback<ProvinceBean>() {
                    @Override
                    public void success(ProvinceBean result) {
                        if (result != null && result.getSuccess()) {
                            listener.getCityistSuccess(result.getData());
                        } else {
                            listener.httpError(result != null ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, ProvinceInteractorImpl.this.context), 2);
                    }
                }, ProvinceBean.class);
            }

            cityTask.setCacheType(cacheType);
            cityTask.setIsMonopolize(false);
            // The caller's id becomes the parent id. For example, passing a province's id asks for
            // the cities under that province.
            cityTask.setParentId(id);
            if (showDialogn) {
                cityTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                cityTask.dialogProcessor = null;
            }
            cityTask.run();

        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
            if (cityTask.dialogProcessor != null) {
                cityTask.dialogProcessor.hidDialog();
            }
        }
    }
}
