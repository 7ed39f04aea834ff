/*
 * Runs three requests for a registered person: fetch an auth code for a phone number, submit a new
 * person, and update an existing one. Each request has its own task field, built on first use and
 * reused after that. All three report to the one listener given at construction. Every call sets
 * the cache type, the request data and the dialog before calling run(). Failures from the server
 * reply, from the transport, or from preparation all reach httpError with code 2.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.GetAddPeopleAuthCodeTask;
import com.android.volley.task.SubmitAddPeopleInfoTask;
import com.android.volley.task.UpdatePeopleInfoTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.AutoCodeBean;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.AddPeopleInfoInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.AddNewRegisteringPeopleListener;

public class AddPeopleInfoInteractorImpl implements AddPeopleInfoInteractor {

    /**
     * Cast to Activity when each task is built, and passed to JztDialogProcessor and
     * VolleyErrorHelper for dialogs and error text.
     */
    private Context context;
    private AddNewRegisteringPeopleListener listener;


    /**
     * One task per request kind, each null until its method first runs. Reuse keeps the callback
     * created on that first call.
     */
    private GetAddPeopleAuthCodeTask getAddPeopleAuthCodeTask;
    private SubmitAddPeopleInfoTask submitAddPeopleInfoTask;
    private UpdatePeopleInfoTask updatePeopleInfoTask;

    public AddPeopleInfoInteractorImpl(Context context,AddNewRegisteringPeopleListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * The phone number is set on the reused task before each run. A successful reply hands the
     * first element of the bean's data list to getAuthCodeSuccess.
     */
    @Override
    public void getAuthCodeHttp(CacheType cacheType, boolean is_show_dialog, String phoneNum) {
        try {
            if(getAddPeopleAuthCodeTask == null){
                getAddPeopleAuthCodeTask = new GetAddPeopleAuthCodeTask((Activity)context, new HttpCallback<AutoCodeBean>() {
                    @Override
                    public void success(AutoCodeBean bean) {
                        if(bean != null && bean.isSuccess()) {
                            // Takes element 0, so a successful reply must carry at least one code.
                            listener.getAuthCodeSuccess(bean.getData().get(0));
                        }else{
                            // The fixed fallback text is used only when the bean is null. A
                            // non-null bean with success false and message M gives httpError(M,
                            // 2).
                            String errorMsg ="服务器异常!";
                            if(bean != null){
                                errorMsg = bean.getMessage();
                            }
                            listener.httpError(errorMsg, 2);
                        }
                    }
                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, AutoCodeBean.class);
            }
            getAddPeopleAuthCodeTask.setCacheType(cacheType);
            getAddPeopleAuthCodeTask.setPhoneNum(phoneNum);
            // Set on every call, so an earlier call's dialog setting does not carry over to this
            // one on the reused task.
            if(is_show_dialog){
                getAddPeopleAuthCodeTask.dialogProcessor = new JztDialogProcessor(context);
            }else{
                getAddPeopleAuthCodeTask.dialogProcessor = null;
            }
            getAddPeopleAuthCodeTask.run();
        }catch (Exception e){
            // The dialog is hidden before the error is reported, so no dialog is left over the
            // error.
            if(getAddPeopleAuthCodeTask.dialogProcessor != null){
                getAddPeopleAuthCodeTask.dialogProcessor.hidDialog();
            }
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }

    /**
     * Sends peopleInfo as a new person. A successful reply calls addPeopleSuccess and passes on no
     * data from the bean.
     */
    @Override
    public void submitPeopleInfoHttp(CacheType cacheType, boolean is_show_dialog, RegisteringPeopleBean.RegisteringPeopleInfo peopleInfo) {
        try {
            if(submitAddPeopleInfoTask == null){
                submitAddPeopleInfoTask = new SubmitAddPeopleInfoTask((Activity)context, new HttpCallback<RegisteringPeopleBean>() {
                    @Override
                    public void success(RegisteringPeopleBean bean) {
                        if(bean != null && bean.isSuccess()){
                            listener.addPeopleSuccess();
                        }else{
                            String errorMsg ="服务器异常!";
                            if(bean != null){
                                errorMsg = bean.getMessage();
                            }
                            listener.httpError(errorMsg, 2);
                        }
                    }
                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, RegisteringPeopleBean.class);
            }
            submitAddPeopleInfoTask.setCacheType(cacheType);
            // Replaces the person set by any earlier call, so run() works on this call's data.
            submitAddPeopleInfoTask.setRegisteringPeopleBean(peopleInfo);

            if(is_show_dialog){
                submitAddPeopleInfoTask.dialogProcessor = new JztDialogProcessor(context);
            }else{
                submitAddPeopleInfoTask.dialogProcessor = null;
            }
            submitAddPeopleInfoTask.run();
        }catch (Exception e){
            if(submitAddPeopleInfoTask.dialogProcessor != null){
                submitAddPeopleInfoTask.dialogProcessor.hidDialog();
            }
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }

    /**
     * 修改就诊人信息请求
     *
     * @param cacheType
     * @param is_show_dialog
     * @param peopleInfo
     */
    @Override
    public void updatePeopleInfoHttp(CacheType cacheType, boolean is_show_dialog, RegisteringPeopleBean.RegisteringPeopleInfo peopleInfo) {
        // Same flow as submitPeopleInfoHttp but through UpdatePeopleInfoTask. Success also calls
        // addPeopleSuccess, so the listener gets the same signal for an update as for an add.
        try {
            if(updatePeopleInfoTask == null){
                updatePeopleInfoTask = new UpdatePeopleInfoTask((Activity)context, new HttpCallback<RegisteringPeopleBean>() {
                    @Override
                    public void success(RegisteringPeopleBean bean) {
                        if(bean != null && bean.isSuccess()){
                            listener.addPeopleSuccess();
                        }else{
                            String errorMsg ="服务器异常!";
                            if(bean != null){
                                errorMsg = bean.getMessage();
                            }
                            listener.httpError(errorMsg, 2);
                        }
                    }
                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, RegisteringPeopleBean.class);
            }
            updatePeopleInfoTask.setCacheType(cacheType);
            updatePeopleInfoTask.setRegisteringPeopleBean(peopleInfo);

            if(is_show_dialog){
                // As in the other two requests, the dialog is chosen again on each call.
                updatePeopleInfoTask.dialogProcessor = new JztDialogProcessor(context);
            }else{
                updatePeopleInfoTask.dialogProcessor = null;
            }
            updatePeopleInfoTask.run();
        }catch (Exception e){
            // Hides the dialog before reporting, as the other two catch blocks do.
            if(updatePeopleInfoTask.dialogProcessor != null){
                updatePeopleInfoTask.dialogProcessor.hidDialog();
            }
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }
}
