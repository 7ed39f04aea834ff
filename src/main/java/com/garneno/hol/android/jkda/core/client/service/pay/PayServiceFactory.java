/*
 * Builds a PayService through the shared base factory and passes it to getCall to obtain the
 * request to run.
 */
package com.garneno.hol.android.jkda.core.client.service.pay;

import com.garneno.hol.android.jkda.core.client.AbstractAPIServiceFactory;

import retrofit2.Call;

public abstract class PayServiceFactory<T> extends AbstractAPIServiceFactory<T, PayService> {

    @Override
    protected Call<T> transformUrlToCall() {
        PayService service = buildService(PayService.class);
        return getCall(service);
    }
}
