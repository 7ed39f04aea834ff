/*
 * Retrofit definition of the ask-doctor endpoint: a POST with no body that yields hot-department
 * data as an Observable.
 */
package com.garneno.hol.android.jkda.sdk.services.askdoctor;

import com.garneno.hol.android.jkda.sdk.bean.askdoctor.GetHotDepartmentAskBean;

import retrofit2.http.POST;

import rx.Observable;

public interface AskDoctorService {

    @POST("mobile/wys/getHotDepartmentAsk.json")
    Observable<GetHotDepartmentAskBean> getHotDepartmentAsk();

}
