/*
 * Builds a DiseaseService through the shared base factory and passes it to getCall to obtain the
 * request to run.
 */
package com.garneno.hol.android.jkda.core.client.service.order.disease;

import com.garneno.hol.android.jkda.core.client.AbstractAPIServiceFactory;

import retrofit2.Call;

public abstract class DiseaseServiceFactory<T> extends AbstractAPIServiceFactory<T, DiseaseService> {

    @Override
    protected Call<T> transformUrlToCall() {
        DiseaseService service = buildService(DiseaseService.class);
        return getCall(service);
    }
}
