/*
 * Builds a PEService through the shared base factory and passes it to getCall to obtain the
 * request to run.
 */
package com.garneno.hol.android.jkda.core.client.service.pe;

import com.garneno.hol.android.jkda.core.client.AbstractAPIServiceFactory;

import retrofit2.Call;

public abstract class PEServiceFactory<T> extends AbstractAPIServiceFactory<T, PEService> {

    @Override
    protected Call<T> transformUrlToCall() {
        PEService service = buildService(PEService.class);
        return getCall(service);
    }
}
