/*
 * Abstract client for the EHaoYao API built on BaseExClient. It uses the same fixed endpoint host
 * and the same single EHaoYaoInterceptor as EHaoYaoClient, but it names no service type.
 */
package com.garneno.hol.android.jkda.sdk;

import android.content.Context;

import com.garneno.hol.android.jkda.sdk.base.BaseExClient;
import com.garneno.hol.android.jkda.sdk.base.core.ApiClent;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoBody;
import com.garneno.hol.android.jkda.sdk.services.ehaoyao.EHaoYaoInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public abstract class EHaoYaoExClient<K> extends BaseExClient<K> {

    /**
     * The field is initialized at its declaration, before the constructor body runs, so the
     * setters below act on an existing object.
     */
    protected EHaoYaoBody eHaoYaoBody=new EHaoYaoBody();

    public EHaoYaoExClient(Context cxt, String api_uri, String params) {
        super(new ApiClent("pharmacy-api.example"), cxt);
        eHaoYaoBody.setApi_uri(api_uri);
        eHaoYaoBody.setParams(params);
    }

    @Override
    protected List<Interceptor> getNetworkInterceptors() {
        // Each call builds a new one-element list with an interceptor created from the stored
        // context.
        List<Interceptor> list = new ArrayList<Interceptor>();
        Interceptor interceptor = new EHaoYaoInterceptor(cxt);
        list.add(interceptor);
        return list;
    }
}
