package com.garneno.hol.android.jkda.core.client.service.healthreport;

import com.garneno.hol.android.jkda.activity.structing.MedicalCaseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 健康—就诊档案列表接口
 */
public interface HealthReportService {

    /**
     * 就诊档案列表接口 安卓
     * params:
     * requestJson
     *
     * @param requestJson
     * @return
     */
    @POST("mobile/sync/bldazlb.json")
    @FormUrlEncoded
    Call<MedicalCaseBean> getMedicalCase(@FieldMap Map<String, String> requestJson);

    /**
     * 就诊档案列表
     *
     * @param requestJson
     * @param getColumns
     * @return
     */
    @POST("mobile/sync/bldazlb.json")
    @FormUrlEncoded
    Call<MedicalCaseBean> getMedicalCase(@FieldMap Map<String, String> requestJson, @QueryMap Map<String, String> getColumns);
}
