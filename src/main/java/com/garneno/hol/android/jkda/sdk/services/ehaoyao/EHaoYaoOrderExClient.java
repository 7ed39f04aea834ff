/*
 * Fetches the order list through EHaoYaoExClient's callback path. getApiObservable returns an
 * ApiSubscriber whose call method creates the EHaoYaoListService proxy from the given Retrofit and
 * enqueues the list request with the inherited eHaoYaoBody.
 */
package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

import android.content.Context;

import com.garneno.hol.android.jkda.sdk.EHaoYaoExClient;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoOrderItemResponse;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoOrderResult;

import retrofit2.Retrofit;

public class EHaoYaoOrderExClient extends EHaoYaoExClient<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>> {

    public EHaoYaoOrderExClient(Context cxt,String api_uri,  String params) {
        super(cxt,api_uri, params );
    }

    @Override
    protected ApiSubscriber getApiObservable(Retrofit retrofit) {
        return new ApiSubscriber() {
            @Override
            protected void call(Retrofit retrofit) {
                EHaoYaoListService eHaoYaoListService = retrofit.create(EHaoYaoListService.class);
                // enqueue runs the call asynchronously and reports back to this subscriber, which
                // acts as the Retrofit callback.
                eHaoYaoListService.getEHaoYaoOrderListService(eHaoYaoBody).enqueue(this);
            }
        };
    }
}
