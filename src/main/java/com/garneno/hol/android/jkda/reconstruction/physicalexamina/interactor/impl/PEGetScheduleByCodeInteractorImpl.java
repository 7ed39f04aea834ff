/*
 * Runs the three requests through ApiService. Each request is subscribed on the io scheduler and
 * observed on the Android main thread, so every listener callback runs on the main thread. Each
 * call reports either a result or an error string to the listener given with that call. Stream
 * errors become text through APIErrorUtils, except in getPEInfo, which uses the throwable's
 * toString. submitOrder also checks the response for null and for its success flag before it
 * reports success. The calls do not depend on each other. Their only shared state is the listener
 * field that getTimeData overwrites on each call.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.interactor.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.pe.GetScheduleByCode;
import com.garneno.hol.android.jkda.data.bean.pe.PEPostCreate;
import com.garneno.hol.android.jkda.data.bean.pe.PESubmitOrderBean;
import com.garneno.hol.android.jkda.data.bean.physicalexamina.PEInfoBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.interactor.PEGetScheduleByCodeInteractor;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEGetPEInfoListener;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEGetScheduleByCodeListener;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener.PEPostCreateListener;
import com.garneno.hol.android.jkda.utils.APIErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PEGetScheduleByCodeInteractorImpl implements PEGetScheduleByCodeInteractor{

    private Context context;
    private PEGetScheduleByCodeListener peGetScheduleByCodeListener;

    public PEGetScheduleByCodeInteractorImpl(Context context) {
        this.context = context;
    }

    /**
     * Requests the schedule for the given code and forwards the result to the listener. On a
     * stream error it forwards an APIErrorUtils message instead.
     */
    @Override
    public void getTimeData(final String type, final PEGetScheduleByCodeListener peGetScheduleByCodeListener) {
        this.peGetScheduleByCodeListener = peGetScheduleByCodeListener;
        // The request runs on an io thread and its result is delivered on the main thread, so the
        // listener may update views directly.
        ApiService.pe.getScheduleByCode(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetScheduleByCode>() {
            @Override
            public void accept(@NonNull GetScheduleByCode getScheduleByCode) throws Exception {
                peGetScheduleByCodeListener.onScheduleByCodeSuccess(getScheduleByCode);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                peGetScheduleByCodeListener.onScheduleByCodeError(APIErrorUtils.getMessage(throwable));
            }
        });
    }

    /**
     * Posts the order bean. Only a non-null response whose isSuccess is true reaches
     * onPostCreateSuccess; every other outcome goes to onPostCreateError with a message.
     */
    @Override
    public void submitOrder(final PESubmitOrderBean peSubmitOrderBean, final PEPostCreateListener pePostCreateListener) {
        ApiService.pe.postCreate(peSubmitOrderBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PEPostCreate>() {
            @Override
            public void accept(@NonNull PEPostCreate pePostCreate) throws Exception {

                // A null response is treated as a server fault and gets a fixed fallback message,
                // not a success call.
                if (pePostCreate != null) {
                    if (pePostCreate.isSuccess()) {
                        pePostCreateListener.onPostCreateSuccess(pePostCreate);
                    } else {
                        // An unsuccessful response passes on its own message, or a fixed fallback
                        // text when StringUtils.isEmpty reports that message empty.
                        pePostCreateListener.onPostCreateError(StringUtils.isEmpty(pePostCreate.getMessage()) ? "提交失败,稍后重试!" : pePostCreate.getMessage());
                    }
                } else {
                    pePostCreateListener.onPostCreateError("服务器异常,请稍后重试!");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                pePostCreateListener.onPostCreateError(APIErrorUtils.getMessage(throwable));
            }
        });
    }

    /**
     * Calls physicalStamina.getPEinfo, which takes no argument, so the type parameter is not sent.
     */
    @Override
    public void getPEInfo(String type, final PEGetPEInfoListener peGetPEInfoListener) {
        ApiService.physicalStamina.getPEinfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PEInfoBean>() {
            @Override
            public void accept(@NonNull PEInfoBean peInfoBean) throws Exception {
                // The success flag alone picks the callback. A failed response's message is passed
                // on as it is, without the fallback text that submitOrder uses.
                if (peInfoBean.isSuccess()) {
                    peGetPEInfoListener.onGetPEInfoSuccess(peInfoBean);
                } else {
                    peGetPEInfoListener.onGetPEInfoError(peInfoBean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Stream errors are reported as the throwable's toString, which includes its class
                // name, rather than through APIErrorUtils.
                peGetPEInfoListener.onGetPEInfoError(throwable.toString());
            }
        });
    }
}
