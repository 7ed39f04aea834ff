/*
 * Handles three operations on registering people: fetching the list for a phone number, setting
 * one as current, and deleting one. Each operation keeps its own task, built lazily on first use
 * and reused after that. Every call resets the task's cache type, marks it as not monopolizing,
 * sets its request values and dialog, and runs it. Each successful operation goes to its own
 * listener method; null or unsuccessful results, request failures and setup exceptions all go to
 * httpError with code 2. Unlike the other interactors, the catch blocks here hide the dialog
 * before reporting the error.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.DeleteRegisteringPeopleTask;
import com.android.volley.task.RegisteringPeopleManagerTask;
import com.android.volley.task.SetCurrentRegisteringPeopleTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.RegisteringPeopleManagerInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.RegisteringPeopleManagerBackListener;

public class RegisteringPeopleManagerInteractorImpl implements RegisteringPeopleManagerInteractor {
    /**
     * There is one task per operation, so each callback is bound once to its matching listener
     * method.
     */
    private RegisteringPeopleManagerTask registeringPeopleManagerTask;
    private SetCurrentRegisteringPeopleTask setCurrentRegisteringPeopleTask;
    private DeleteRegisteringPeopleTask deleteRegisteringPeopleTask;
    private Context context;
    private RegisteringPeopleManagerBackListener listener;

    public RegisteringPeopleManagerInteractorImpl(Context context, RegisteringPeopleManagerBackListener registeringPeopleManagerBackListener){
        this.context = context;
        this.listener = registeringPeopleManagerBackListener;

    }

    @Override
    public void RegisteringPeopleManagerHttp(CacheType cacheType, boolean showDialogn, String num){
        try {

            if (registeringPeopleManagerTask == null) {

                // The success callback passes the bean's data to the listener; only the fetch
                // operation hands data back.
                registeringPeopleManagerTask = new RegisteringPeopleManagerTask((Activity) context, new HttpCallback<RegisteringPeopleBean>() {
                    @Override
                    public void success(RegisteringPeopleBean result) {
                        if (result != null && result.isSuccess()) {
                            listener.getRegisteringPeopleManagerSuccess(result.getData());
                        } else {
                            listener.httpError(result != null ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {

                        // Here context is the outer instance's field, reached from the anonymous
                        // callback.
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, RegisteringPeopleBean.class);
            }
            registeringPeopleManagerTask.setCacheType(cacheType);
            registeringPeopleManagerTask.setIsMonopolize(false);
            // The phone number is the only request value set for the fetch.
            registeringPeopleManagerTask.setPhoneNum(num);
            if (showDialogn) {
                registeringPeopleManagerTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                registeringPeopleManagerTask.dialogProcessor = null;
            }
            registeringPeopleManagerTask.run();
        } catch (Exception e) {
           // The dialog is hidden before the error is reported, so the listener sees the screen
           // without a progress dialog.
           if (registeringPeopleManagerTask.dialogProcessor != null) {
                registeringPeopleManagerTask.dialogProcessor.hidDialog();
            }
           listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }

    @Override
    public void setCurrentRegisteringPeopleManagerHttp(CacheType cacheType, boolean showDialogn, final RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleInfo) {
        try {

            if (setCurrentRegisteringPeopleTask == null) {

                setCurrentRegisteringPeopleTask = new SetCurrentRegisteringPeopleTask((Activity) context, new HttpCallback<RegisteringPeopleBean>() {
                    @Override
                    public void success(RegisteringPeopleBean result) {

                        if (result != null && result.isSuccess()) {
                            // The listener is told only that the change succeeded; the result's
                            // data is not forwarded.
                            listener.setCurrentRegisteringPeopleManagerSuccess();
                        } else {
                            listener.httpError(result != null ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {

                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, RegisteringPeopleBean.class);
            }
            setCurrentRegisteringPeopleTask.setCacheType(cacheType);
            setCurrentRegisteringPeopleTask.setIsMonopolize(false);

            if (showDialogn) {
                setCurrentRegisteringPeopleTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                // Nulling the processor when showDialogn is false drops any dialog processor set
                // by an earlier call.
                setCurrentRegisteringPeopleTask.dialogProcessor = null;
            }
            setCurrentRegisteringPeopleTask.run();
        } catch (Exception e) {
            if (setCurrentRegisteringPeopleTask.dialogProcessor != null) {
                setCurrentRegisteringPeopleTask.dialogProcessor.hidDialog();
            }
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }

    @Override
    public void deleterRegisteringPeopleManagerHttp(CacheType cacheType, boolean showDialogn, final RegisteringPeopleBean.RegisteringPeopleInfo registeringPeopleInfo){
        try {

            if (deleteRegisteringPeopleTask == null) {

                deleteRegisteringPeopleTask = new DeleteRegisteringPeopleTask((Activity) context, new HttpCallback<RegisteringPeopleBean>() {
                    @Override
                    public void success(RegisteringPeopleBean result) {
                        if (result != null && result.isSuccess()) {
                            // As with setting the current person, the success callback carries no
                            // data to the listener.
                            listener.deleterRegisteringPeopleManagerSuccess();
                        } else {

                            listener.httpError(result != null ? result.getMessage() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
                    }
                }, RegisteringPeopleBean.class);
            }
            deleteRegisteringPeopleTask.setCacheType(cacheType);
            deleteRegisteringPeopleTask.setIsMonopolize(false);
            // The id is turned into text by concatenating it with an empty string. A null
            // registeringPeopleInfo throws here, and the catch below reports it through httpError.
            deleteRegisteringPeopleTask.setId(registeringPeopleInfo.getId() + "");
            if (showDialogn) {
                deleteRegisteringPeopleTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                deleteRegisteringPeopleTask.dialogProcessor = null;
            }
            deleteRegisteringPeopleTask.run();
        } catch (Exception e) {
            // The task already exists by this point, because it is built before the line that can
            // throw, so its dialog processor can be checked.
            if (deleteRegisteringPeopleTask.dialogProcessor != null) {
                deleteRegisteringPeopleTask.dialogProcessor.hidDialog();
            }
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }

    }
}
