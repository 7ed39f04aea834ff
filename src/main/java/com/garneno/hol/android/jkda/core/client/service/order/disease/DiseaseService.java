/*
 * Retrofit interface with two form-encoded POSTs to fixed relative paths. Each sends a
 * caller-built field map and parses the reply as DiseaseBeanList.
 */
package com.garneno.hol.android.jkda.core.client.service.order.disease;

import com.garneno.hol.android.jkda.healthrecord.bean.DiseaseBeanList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DiseaseService {

    @FormUrlEncoded
    @POST("mobile/jkda/updateMember.json")
    public Call<DiseaseBeanList> addOrUpdateMember(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/jkda/getJkdaDiseaseList.json")
    public Call<DiseaseBeanList> getDiseaseList(@FieldMap Map<String, String> map);

};
