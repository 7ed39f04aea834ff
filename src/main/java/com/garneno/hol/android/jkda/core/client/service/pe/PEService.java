/*
 * Call-based physical exam requests, each a GET to a caller-supplied URL with a query map.
 * getExamCenterListPage and getOrgCenterDetail both parse into ExamCenterListPageResult, so the
 * URL alone decides which endpoint answers.
 */
package com.garneno.hol.android.jkda.core.client.service.pe;

import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.ExamCenterListPageResult;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean.PECityResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PEService {
    @GET
    Call<PECityResult> getAddressByParentId(@Url String baseUrl, @QueryMap Map<String, String> params);

    @GET
    Call<ExamCenterListPageResult> getExamCenterListPage(@Url String baseUrl, @QueryMap Map<String, String> params);

    @GET
    Call<ExamCenterListPageResult> getOrgCenterDetail(@Url String baseUrl, @QueryMap Map<String, String> params);

}
