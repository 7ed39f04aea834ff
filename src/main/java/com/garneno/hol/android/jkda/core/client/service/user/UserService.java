/*
 * Declares one Retrofit GET endpoint that fetches a fixed JSON resource and parses it as a
 * VersionResult.
 */
package com.garneno.hol.android.jkda.core.client.service.user;

import com.garneno.hol.android.jkda.core.client.service.ehaoyao.result.order.VersionResult;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserService {
    @GET("mobile/banner/isPgsh1.json")
    public Call<VersionResult> getVersionInfo();

}
