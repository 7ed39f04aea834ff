/*
 * RxJava 1 counterpart of the physical exam endpoints, returning Observables instead of Call. The
 * Retrofit instance behind it therefore needs an RxJava call adapter. Every method takes the full
 * URL through @Url, and PEHomepageApiImpl supplies it from PEType. Query maps become the query
 * string. Nothing is sent until a subscriber attaches. The subscriber's subscribeOn choice decides
 * which thread performs the HTTP call.
 */
package com.garneno.hol.android.jkda.core.client.service.pe;

import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.ExamCenterListPageResult;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.ExamOrgListResult;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.GetScheduleByCode;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.MyPhysicalListBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.OrderDetail2Bean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.OrderDetailBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.PECityResult;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.PEPostCreate;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.PESubmitOrderBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.PhysicalReportBean;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.PhysicalResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @描述: RxJava Service
 */

public interface PERXJavaService {
    @GET
    Observable<ExamOrgListResult> getExamOrgList(@Url String url);

    /**
     * Same endpoint shape and result type as PEService.getExamCenterListPage, but with an
     * Observable return for RxJava callers.
     */
    @GET
    Observable<ExamCenterListPageResult> getExamCenterListPage(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<OrderDetailBean> getOrderDetail(@Url String mPath, @QueryMap Map<String, String> hashMap);

    /**
     * Changes state through a GET, with every argument carried in the query map. PostCancel and
     * Refund follow the same pattern and also return PhysicalResult.
     */
    @GET
    Observable<PhysicalResult> ModifyAppointDate(@Url String mPath, @QueryMap Map<String, String> hashMap) ;

    @GET
    Observable<PhysicalResult> PostCancel(@Url String mPath, @QueryMap Map<String, String> hashMap) ;

    @GET
    Observable<PhysicalResult> Refund(@Url String mPath, @QueryMap Map<String, String> hashMap);

    @GET
    Observable<MyPhysicalListBean> MyPhysicalList(@Url String mPath, @QueryMap Map<String, String> hashMap) ;

    @GET
    Observable<PhysicalReportBean> PhysicalReport(@Url String mPath, @QueryMap Map<String, String> hashMap) ;

    /**
     * The only POST here; the PESubmitOrderBean body is serialized by the converter configured on
     * the Retrofit instance.
     */
    @POST
    Observable<PEPostCreate> postCreate(@Url String mPath , @Body PESubmitOrderBean body);

    @GET
    Observable<GetScheduleByCode> GetScheduleByCode(@Url String mPath, @QueryMap Map<String, String> stringStringHashMap);

    /**
     * Returns the same PECityResult type as PEService.getAddressByParentId, with the parent
     * selection passed in the query map.
     */
    @GET
    Observable<PECityResult> getAreaByParentName(@Url String mPath, @QueryMap Map<String, String> hashMap);

    @GET

    Observable<OrderDetail2Bean> getOrderDetail2(@Url String mPath, @QueryMap Map<String, String> hashMap);


}
