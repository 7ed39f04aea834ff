/*
 * Lets a caller claim a reply or failure; returning true skips the factory's default handling.
 */
package com.garneno.hol.android.jkda.core.client;

import retrofit2.Call;
import retrofit2.Response;

public interface ICallBackUserHandler <T> {
    //网络请求回来
    //return false还要做默认处理,true则不再做处理
    boolean onResponse(Call<T> call, Response<T> response);

    //return false还要做默认处理,true则不再做处理
    boolean onFailure(Call<T> call, Throwable t);

}
