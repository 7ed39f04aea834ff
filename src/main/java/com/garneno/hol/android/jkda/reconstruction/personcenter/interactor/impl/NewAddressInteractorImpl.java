/*
 * Sends create and edit requests for a shipping address and reports the outcome to a listener.
 * Both methods follow one shape. A task is built once with a callback. Then each call sets the
 * cache mode, the address and a token taken from the address itself, picks a dialog processor and
 * runs the task. A response counts as success only when its code equals 1. Any other code, a null
 * body, a network failure or an exception during setup goes to listener.httpError with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.NewAddressTask;
import com.android.volley.task.UpdataAddressask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.NewAddressInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.NewAddressBackListener;

public class NewAddressInteractorImpl implements NewAddressInteractor{

    private Context context;
    private NewAddressBackListener listener;
    /**
     * Built on the first addAddress call and reused; later calls differ only in the settings
     * applied before run.
     */
    private NewAddressTask newAddressTask;
    /**
     * Same lazy, reused pattern as newAddressTask, but for editing an existing address.
     */
    private UpdataAddressask updataAddressask;

    public NewAddressInteractorImpl(Context context, NewAddressBackListener listener) {
       this.context = context;
        this.listener = listener;
    }

    @Override
    public void addAddress(AddressListBean.AddressInfo addressInfo,String token, CacheType cacheType, boolean showDialog){
        try {
            if (newAddressTask == null) {
                newAddressTask = new NewAddressTask((Activity) context,
                        new HttpCallback<AddressListBean>() {


                            @Override
                            public void success(AddressListBean result) {
                                // Success is judged by code == 1; a null result falls back to the
                                // fixed server-error message.
                                if (result != null && result.getCode() == 1) {
                                    listener.newAddressSuccess();
                                } else {
                                    listener.httpError((result != null) ? result.getMsg() : "服务器异常!", 2);
                                }
                            }

                            @Override
                            public void fail(Exception error) {
                                listener.httpError(VolleyErrorHelper.getMessage(error,
                                        context), 2);
                            }

                        }, AddressListBean.class);
            }
            newAddressTask.setCacheType(cacheType);
            newAddressTask.setAddressInfo(addressInfo);
            // The token sent is read from addressInfo, so a null addressInfo throws here and is
            // reported through the catch below.
            newAddressTask.setToken(addressInfo.getToken());

            if (showDialog) {
                newAddressTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                // Reset to null because the task object is shared across calls and would otherwise
                // keep a dialog processor from an earlier call.
                newAddressTask.dialogProcessor = null;
            }
            newAddressTask.run();
        }catch (Exception e){
            // Catches setup failures such as a non-Activity context in the cast or a null address,
            // and turns them into the same error callback as a failed request.
            listener.httpError(VolleyErrorHelper.getMessage(e,context),2);
        }
    }

    @Override
    public void editAddress(AddressListBean.AddressInfo addressInfo,String token, CacheType cacheType, boolean showDialog){
        try {
            if (updataAddressask == null) {
                updataAddressask = new UpdataAddressask((Activity) context,
                        new HttpCallback<AddressListBean>() {


                            @Override
                            public void success(AddressListBean result) {
                                // As in addAddress, only code 1 counts as success, and the
                                // listener then gets editAddressSuccess instead of
                                // newAddressSuccess.
                                if (result != null && result.getCode() == 1) {
                                    listener.editAddressSuccess();
                                } else {
                                    listener.httpError((result != null) ? result.getMsg() : "服务器异常!", 2);
                                }
                            }

                            @Override
                            public void fail(Exception error) {
                                listener.httpError(VolleyErrorHelper.getMessage(error,
                                        context), 2);
                            }

                        }, AddressListBean.class);
            }
            updataAddressask.setCacheType(cacheType);
            updataAddressask.setAddressInfo(addressInfo);
            // The token again comes from addressInfo, here passed through setAccess_token.
            updataAddressask.setAccess_token(addressInfo.getToken());

            if (showDialog) {
                updataAddressask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                updataAddressask.dialogProcessor = null;
            }
            updataAddressask.run();
        }catch (Exception e){
            listener.httpError(VolleyErrorHelper.getMessage(e,context),2);
        }
    }
}
