package com.garneno.hol.android.jkda.core.client.service.doctor;

import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.AttentionListResult;
import com.garneno.hol.android.jkda.reconstruction.personcenter.bean.AttentionResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 在线咨询所接口
 */
public interface DoctorService {
    /**
     * 获取关注列表
     *
     * @param params
     * @return
     */
    @POST("mobile/wys/attentionDoctorList.json")
    @FormUrlEncoded
    Call<AttentionListResult> getAttentionDoctorList(@FieldMap Map<String, String> params);

    /**
     * 取消关注医生
     *
     * @param params
     * @return
     */
    @POST("mobile/wys/attentionDoctor.json")
    @FormUrlEncoded
    Call<AttentionResult> cancelAttentionDoctor(@FieldMap Map<String, String> params);


}
