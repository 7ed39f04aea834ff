/*
 * Builds an EHaoYaoService through the shared base factory and passes it to getCall, which chooses
 * the request to run.
 */
package com.garneno.hol.android.jkda.core.client.service.ehaoyao;

import com.garneno.hol.android.jkda.core.client.AbstractAPIServiceFactory;

import retrofit2.Call;

public abstract class EHaoYaoServiceFactory<T> extends AbstractAPIServiceFactory<T, EHaoYaoService> {

    @Override
    protected Call<T> transformUrlToCall() {
        EHaoYaoService tempService = buildService(EHaoYaoService.class);
        return getCall(tempService);
    }

}
