/*
 * Builds an OrderService through the shared base factory and passes it to getCall to obtain the
 * request to run.
 */
package com.garneno.hol.android.jkda.core.client.service.order;

import com.garneno.hol.android.jkda.core.client.AbstractAPIServiceFactory;

import retrofit2.Call;

public abstract class OrderAPIServiceFactory<T> extends AbstractAPIServiceFactory<T,OrderService> {

    @Override
    protected Call<T> transformUrlToCall() {
        OrderService service = buildService(OrderService.class);
        return getCall(service);
    }
}
