/*
 * Asks the server, through ApiService.anyChatService.doctorKeepLock, to keep the doctor lock for a
 * given ask id and health account, and holds the context it was built with.
 */
package com.garneno.hol.android.jkda.reconstruction.agora.presenter;

import android.content.Context;

import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.anychat.BaseResultBool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Agora 通话通用
 */
public class AgoraChatManagement {

    private Context context;

    public AgoraChatManagement(Context context) {
        this.context = context;
    }

    public void keepDoctorState(String askId, String healthAccount) {
        // The request runs on the io scheduler and its reply is observed on the main thread. The
        // second consumer takes any failure, so RxJava does not raise it as an unhandled error.
        ApiService.anyChatService.doctorKeepLock(askId, healthAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResultBool>() {
                    @Override
                    public void accept(@NonNull BaseResultBool baseResult) throws Exception {
                        if (baseResult.isSuccess()) {

                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

}
