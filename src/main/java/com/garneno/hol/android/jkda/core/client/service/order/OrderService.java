/*
 * Retrofit request interface for orders, logistics, express tracking, delivery addresses, the
 * EHaoYao order endpoints and token fetching. Almost every method takes a full URL through @Url,
 * so the caller builds the endpoint and Retrofit ignores its base URL for those calls.
 * getExpressFromMyServer is the exception, using a relative path resolved against the base URL.
 * The map named headers in the first getOrderListResultNextPage is sent as query parameters, not
 * as HTTP headers, because it carries @QueryMap. Address add and update send their data as query
 * parameters on a GET. Address delete puts everything in the URL, with no body. The EHaoYao calls
 * post an EHaoYaoBody that the Retrofit converter serializes, and they read replies wrapped in
 * EHaoYaoOrderResult with a per-call payload type.
 */
package com.garneno.hol.android.jkda.core.client.service.order;

import com.garneno.hol.android.jkda.activity.orders.Token.Token;
import com.garneno.hol.android.jkda.core.client.service.ehaoyao.result.EHaoYaoBody;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderDetailResponse;
import com.garneno.hol.android.jkda.domain.OrderListResult;
import com.garneno.hol.android.jkda.domain.OrderLogisticsInfoResult;
import com.garneno.hol.android.jkda.common.bean.AddressBaseBean;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.CategoryMainBean;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoExpressDetailResponse;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderItemResponse;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.EHaoYaoOrderResult;
import com.garneno.hol.android.jkda.data.bean.ehaoyao.ExpressResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * @描述: 订单请求接口
 */

public interface OrderService {
    /**
     * 获取订单列表
     * @param baseUrl
     * @param params
     * @param headers
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<OrderListResult> getOrderListResultNextPage(@Url String baseUrl, @FieldMap Map<String, String> params, @QueryMap Map<String, String> headers);

    /**
     * 获取订单列表
     * @param baseUrl
     * @return
     */
    @POST
    Call<OrderListResult> getOrderListResultNextPage(@Url String baseUrl);

    /**
     * 获取物流详情
     * @param baseUrl
     * @return
     */
    @POST
    Call<OrderLogisticsInfoResult> getOrderLogisticsInfoResultNextPage(@Url String baseUrl);

    /**运单查询获取物流详情**/
    @GET
    Call<String> get100Express(@Url String url);
    @FormUrlEncoded
    @POST("mobile/wys/expressInfo.json")
    Call<ExpressResult> getExpressFromMyServer(@FieldMap Map<String, String> params);


    /** 收货地址相关 */
    /*获取地址列表*/
    @GET
    Call<AddressListBean> getAdrressList(@Url String baseUrl, @QueryMap Map<String, String> params);
    /*添加新收获地址*/
    @GET
    Call<AddressBaseBean> addAdrress(@Url String baseUrl, @QueryMap Map<String, String> params);
    /*删除地址*/
    @DELETE
    Call<AddressBaseBean> delAdrress(@Url String baseUrl);
    /*修改地址*/
    @GET
    Call<AddressBaseBean> updateAdrress(@Url String baseUrl, @QueryMap Map<String, String> params);

    /**E药通**/
    /*E药通服务分类列表*/
    @POST
    Call<EHaoYaoOrderResult<CategoryMainBean>> getEHaoYaoCategoryListService(@Url String baseUrl, @Body EHaoYaoBody requestBody);

    /*E药通物流详情*/
    @POST
    Call<EHaoYaoOrderResult<EHaoYaoExpressDetailResponse>> getEHaoYaoExpressDetailService(@Url String baseUrl, @Body EHaoYaoBody requestBody);

    /*E药通订单详情*/
    @POST
    Call<EHaoYaoOrderResult<EHaoYaoOrderDetailResponse>> getEHaoYaoOrderDetailService(@Url String baseUrl, @Body EHaoYaoBody requestBody);

    /*E药通订单列表*/
    @POST
    Call<EHaoYaoOrderResult<EHaoYaoOrderItemResponse>> getEHaoYaoOrderListService(@Url String baseUrl, @Body EHaoYaoBody requestBody);


    /*token*/
    @GET
    Call<Token> getToken(@Url String baseUrl);
    /**token end**/

}
