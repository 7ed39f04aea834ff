/*
 * Fetches a page of hospitals matching a keyword and hands the outcome to the listener given at
 * construction. One task is built lazily on the first call and reused afterwards. Each call resets
 * its cache type, keyword, page, page size and progress dialog before running it. A result with
 * its success flag set passes its data to the listener's success method; any other result, a
 * request failure, or an exception thrown while setting up ends in the listener's error method
 * with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetMoreHospitalTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.MoreHospitalInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.MoreHospitalListBackListener;

/**
 * 获取更多医院信息
 */

public class MoreHospitalInteractorImpl implements MoreHospitalInteractor {
    GetMoreHospitalTask getMoreHospitalTask;
    private MoreHospitalListBackListener listener;
    private Context context;

    public MoreHospitalInteractorImpl(Context context, MoreHospitalListBackListener listener) {
        this.context = context;
        this.listener=listener;
    }

    @Override
    public void getMoreHospationHttp(CacheType cacheType, boolean showDialogn, String key, String page, String pageSize) {

        try {
            if (getMoreHospitalTask == null) {
                // The context is cast to Activity here, so this interactor needs an Activity
                // context. The callback is fixed when the task is first built, so every later run
                // reports to the same listener.
                getMoreHospitalTask = new GetMoreHospitalTask((Activity) context, new HttpCallback<HospitalInfoBean>() {
                    @Override
                    public void success(HospitalInfoBean result) {
                        if (result != null && result.isSuccess()) {
                            listener.getHospatilSuccess(result.getData());
                        } else {
                            // A null result gets a fixed message instead of calling getMessage on
                            // null.
                            listener.httpError(result != null ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, MoreHospitalInteractorImpl.this.context), 2);
                    }
                }, HospitalInfoBean.class);
            }
            getMoreHospitalTask.setCacheType(cacheType);
            getMoreHospitalTask.setKeyword(key);

            getMoreHospitalTask.setPage(page);
            getMoreHospitalTask.setPageSize("10");

            // The dialog processor is reassigned on every call, so passing false clears a dialog
            // processor left over from an earlier call.
            if (showDialogn) {
                getMoreHospitalTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                getMoreHospitalTask.dialogProcessor = null;
            }
            getMoreHospitalTask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, this.context), 2);
            if (getMoreHospitalTask.dialogProcessor != null) {
                getMoreHospitalTask.dialogProcessor.hidDialog();
            }
        }
    }
}
