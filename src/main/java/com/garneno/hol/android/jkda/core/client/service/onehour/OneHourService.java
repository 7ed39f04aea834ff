package com.garneno.hol.android.jkda.core.client.service.onehour;

import com.garneno.hol.android.jkda.data.bean.onehour.AddOrUpdateUserAddress;
import com.garneno.hol.android.jkda.data.bean.onehour.GoodInfomationForT;
import com.garneno.hol.android.jkda.data.bean.onehour.ListNearPharmacy;
import com.garneno.hol.android.jkda.data.bean.onehour.LoginByUserId;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSGetCart4;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSPayWX;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSPayZFB;
import com.garneno.hol.android.jkda.data.bean.onehour.MDSResult;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourListOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.OneHourOrderDetail;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderCancelTexts;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderLogs;
import com.garneno.hol.android.jkda.data.bean.onehour.OrderPayment;
import com.garneno.hol.android.jkda.common.bean.OrderResult;
import com.garneno.hol.android.jkda.data.bean.onehour.PaymentCfgAllByOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.PrepareCart;
import com.garneno.hol.android.jkda.data.bean.onehour.SaveOrderPayment;
import com.garneno.hol.android.jkda.data.bean.onehour.ShopGoodsListByKeyword;
import com.garneno.hol.android.jkda.data.bean.onehour.SubmitOrder;
import com.garneno.hol.android.jkda.data.bean.onehour.UserAddressListF;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface OneHourService {
    /**
     * 获取首页营业中药店数量
     *
     * @param url
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<ListNearPharmacy> getShopListByMap(@Url String url, @FieldMap Map<String, String> parames);

    /**
     * 获取首页医药馆数据
     *
     * @param url
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<ShopGoodsListByKeyword> getShopGoodsListByKeyword(@Url String url, @FieldMap Map<String, String> parames);

    /**
     * 转换sid
     *
     * @param url
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<LoginByUserId> getSessionId(@Url String url, @FieldMap Map<String, String> parames);

    /**
     * 添加购物车
     *
     * @param url
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<MDSResult> addMDSShopCart(@Url String url, @FieldMap Map<String, String> parames);

    /**
     * 更新购物车
     *
     * @param url
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<MDSGetCart4> updataMDSShopCart(@Url String url, @FieldMap Map<String, String> parames);

    /**
     * 起送金额滑动交互
     *
     * @param url
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<GoodInfomationForT> getGoodInfomationForT(@Url String url, @FieldMap Map<String, String> parames);


    /**
     * 获取购物车商品列表
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<MDSGetCart4> getMDSShopCart(@Url String url, @Header("sessionid") String sid, @FieldMap Map<String, String> parames);

    /**
     * 删除购物车
     *
     * @param url
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<MDSGetCart4> deleteMDSShopCart(@Url String url, @FieldMap Map<String, String> parames);

    /**
     * 购物车提交
     *
     * @param url
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<PrepareCart> PrepareCart(@Url String url, @FieldMap Map<String, String> parames);

    /**
     * 提交订单
     *
     * @param url
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<SubmitOrder> submitOrder(@Url String url, @FieldMap Map<String, String> parames);


    /**
     * 1小时医药订单列表接口
     */
    @POST
    @FormUrlEncoded
    Observable<OneHourListOrder> getOneHourOrderList(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);

    /**
     * 根据商品的id获取选中商品的数量
     */

    @POST
    @FormUrlEncoded
    Observable<MDSGetCart4> UpdateCartSelected(@Url String url, @FieldMap Map<String, String> parames);


    /**
     * 获取订单详情
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<OneHourOrderDetail> getOrder(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);


    //-------取消订单--------

    /**
     * 获取取消订单原因
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<OrderCancelTexts> newCancelOrder(@Url String url, @Header("sessionid") String sid, @FieldMap Map<String, String> parames);

    /***
     * 取消订单提交原因
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<MDSResult> cancelOrderReason(@Url String url, @Header("sessionid") String sid, @FieldMap Map<String, String> parames);

    //----------支付-------------

    /**
     * 支付
     * getSaveOrderPayment
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<SaveOrderPayment> getSaveOrderPayment(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);

    /**
     * 支付
     * getPaymentCfgAllByOrder
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<PaymentCfgAllByOrder> getPaymentCfgAllByOrder(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);


    /**
     * 支付
     * 微信支付
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<OrderPayment<MDSPayWX>> getOrderWXPayment(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);

    @POST
    @FormUrlEncoded
    Observable<OrderPayment<MDSPayZFB>> getOrderZFBPayment(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);


    /**
     * 获取订单日志
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<OrderLogs> getOrderLogs(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);


    /**
     * 管理收货地址
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<UserAddressListF> getUserAddressListF(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);

    /**
     * 删除收货地址
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<MDSResult> deleteAddr(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);

    /**
     * 增加收货地址
     *
     * @param url
     * @param sid
     * @param parames
     * @return
     */
    @POST
    @FormUrlEncoded
    Observable<AddOrUpdateUserAddress> addOrUpdateUserAddress(@Url String url, @Header("sid") String sid, @FieldMap Map<String, String> parames);


    /***
     *发送订单至服务器 生成相应的数据记录
     * @param params
     * @return
     */
    @POST("mobile/order/saveOrder.json")
    @FormUrlEncoded
    Call<OrderResult> createOrderToServer(@FieldMap Map<String, String> params);

    /***
     * 更新服务器订单状态
     * @param params
     * @return
     */
    @POST("mobile/order/updateOrderState.json")
    @FormUrlEncoded
    Call<OrderResult> sendOrderStateToServer(@FieldMap Map<String, String> params);
}
