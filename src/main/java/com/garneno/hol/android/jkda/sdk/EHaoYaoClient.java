/*
 * Abstract base for clients of the EHaoYao API, built on BaseClient and typed to EHaoYaoService.
 * One constructor fixes the endpoint host and stores the api_uri and params in an EHaoYaoBody. The
 * other accepts any endpoint and leaves the body unset. Each request gets one EHaoYaoInterceptor
 * as its network interceptor, and getApiObservable builds the service and hands it to the
 * subclass's requestService.
 */
package com.garneno.hol.android.jkda.sdk;

import android.content.Context;

import com.garneno.hol.android.jkda.sdk.base.BaseClient;
import com.garneno.hol.android.jkda.sdk.base.core.ApiClent;
import com.garneno.hol.android.jkda.sdk.base.core.IApiEndPoint;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoBody;
import com.garneno.hol.android.jkda.sdk.services.ehaoyao.EHaoYaoInterceptor;
import com.garneno.hol.android.jkda.sdk.services.ehaoyao.EHaoYaoService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 自动获取API的Observable
 */
public abstract class EHaoYaoClient<K> extends BaseClient<K, EHaoYaoService> {

    /**
     * Set only by the three-argument constructor. It stays null when the endpoint constructor is
     * used.
     */
    protected EHaoYaoBody eHaoYaoBody ;

    public EHaoYaoClient(Context cxt, String api_uri, String params) {
        super(new ApiClent("pharmacy-api.example"), cxt);
        eHaoYaoBody=new EHaoYaoBody();
        eHaoYaoBody.setApi_uri(api_uri);
        eHaoYaoBody.setParams(params);
    }

    public EHaoYaoClient(IApiEndPoint client, Context cxt) {
        super(client, cxt);
    }

    @Override
    protected List<Interceptor> getNetworkInterceptors() {

        // A new list is built on every call, holding a single interceptor created from the stored
        // context.
        List<Interceptor> list = new ArrayList<Interceptor>();
        Interceptor interceptor = new EHaoYaoInterceptor(cxt);
        list.add(interceptor);
        return list;
    }

    @Override
    protected Observable<K> getApiObservable(Retrofit retrofit) {
        // The service is created through the inherited buildService with the EHaoYaoService
        // interface.
        EHaoYaoService eHaoYaoService = buildService(EHaoYaoService.class);
        return requestService(eHaoYaoService);
    }

    /**
     * Each subclass chooses which service call to make and returns its Observable.
     */
    protected abstract Observable<K> requestService(EHaoYaoService service);
}
