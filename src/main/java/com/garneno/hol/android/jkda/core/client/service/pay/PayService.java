/*
 * Declares the payment signing requests as form-encoded POSTs to fixed relative paths. One request
 * is for WeChat Pay and one is for Alipay. Both send the same six string fields, including the
 * amount and health coin values, and the client does no formatting. They differ only in path and
 * result type.
 */
package com.garneno.hol.android.jkda.core.client.service.pay;

import com.garneno.hol.android.jkda.data.bean.pay.PaymentResult;
import com.garneno.hol.android.jkda.data.bean.pay.WeChatPayResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @描述: 支付接口
 */

public interface PayService {
    /**
     * All six parameters are Strings bound by position, so swapping two arguments still compiles
     * but sends values under the wrong field names. A null argument leaves that field out of the
     * body.
     */
    @FormUrlEncoded
    @POST("mobile/payment/wxpay/weixinPay.json")
    Call<WeChatPayResult> getWeChatPaymentResult(@Field("out_trade_no") String out_trade_no,
                                                 @Field("subject") String subject,                              //支付描述
                                                 @Field("body") String body,
                                                 @Field("total_fee") String total_fee,                          //支付金额
                                                 @Field("healthAccount") String healthAccount,                  //健康币
                                                 @Field("type") String type);

    /**
     * Same six fields in the same order as the WeChat call, parsed into PaymentResult instead of
     * WeChatPayResult.
     */
    @FormUrlEncoded
    @POST("mobile/payment/alipay/sign.json")
    Call<PaymentResult> getZFBPaymentResult(@Field("out_trade_no") String out_trade_no,                         //商品订单号
                                            @Field("subject") String subject,                                   //支付名称
                                            @Field("body") String body,                                         //描述
                                            @Field("total_fee") String total_fee,                               //支付金额
                                            @Field("healthAccount") String healthAccount,                       //健康币
                                            @Field("type") String type);

}
