/*
 * Contract for sending a typed request under a cache policy, either with a Retrofit Callback or
 * with an HttpCallback that only sees success or fail, plus installing a handler that can pre-empt
 * default reply handling.
 */
package com.garneno.hol.android.jkda.core.client;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.core.client.type.ApiType;
import com.garneno.hol.android.jkda.core.client.type.RequestPolicyType;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * T is the response body type every callback receives.
 */
public interface IFetchData <T> {

    //回调方式
    public Call<T> sendRequest(ApiType apiType, RequestPolicyType requestType, final Callback<T> callback);

    //回调方式
    public Call<T> sendRequest(RequestPolicyType requestType, final Callback<T> callback);

    //回调接口已经只有2中结果了，意味着Throwable也要自己处理
    public Call<T> sendRequestJZTCallBack(ApiType apiType, RequestPolicyType requestType, HttpCallback<T> httpCallback);

    //回调接口已经只有2中结果了，意味着Throwable也要自己处理
    public Call<T> sendRequestJZTCallBack(RequestPolicyType requestType, HttpCallback<T> httpCallback);

    //设置回调函数.必须在调用 sendRequest()等方法之前调用
    public void setICallBackUserHandler(ICallBackUserHandler ICallBackUserHandler);
}
