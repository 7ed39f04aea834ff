/*
 * Base for ask-doctor requests: the constructor points an ApiClent at the configured host, and
 * getApiObservable builds the AskDoctorService proxy with buildService and returns whatever
 * Observable the subclass's requestService makes from it.
 */
package com.garneno.hol.android.jkda.sdk.services.askdoctor;

import android.content.Context;

import com.garneno.hol.android.jkda.sdk.base.BaseClient;
import com.garneno.hol.android.jkda.sdk.base.core.ApiClent;
import com.garneno.hol.android.jkda.sdk.base.core.ApiConfig;

import retrofit2.Retrofit;

import rx.Observable;

public abstract class AskDoctorClient<K> extends BaseClient<K, AskDoctorService> {

    public AskDoctorClient(Context cxt) {
        super(new ApiClent(ApiConfig.getInstance().getHOST()), cxt);
    }

    @Override
    protected Observable<K> getApiObservable(Retrofit retrofit) {
        AskDoctorService askDoctorService = buildService(AskDoctorService.class);
        return requestService(askDoctorService);
    }

    protected abstract Observable<K> requestService(AskDoctorService askDoctorService);
}
