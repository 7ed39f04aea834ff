/*
 * Builds payment requests and returns each decoded response as an Observable. getZFBPaymentResult
 * and getWeChatPaymentResult post the same six fields to two paths under URLs.HOST_JKDA.
 * getJiangKangKaPaymentResult posts a single id to a URL constant used whole.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.pay.JianKangKaBean;
import com.garneno.hol.android.jkda.data.bean.pay.PaymentResult;
import com.garneno.hol.android.jkda.data.bean.pay.WeChatPayResult;

import io.reactivex.Observable;

public class PayService {
    private final HttpClient client;

    public PayService(HttpClient client) {
        this.client = client;
    }

    /**
     * 获取支付宝支付的结果数据
     *
     * @param out_trade_no
     * @param subject
     * @param body
     * @param total_fee
     * @param healthAccount
     * @param accountType
     * @return
     */
    public Observable<PaymentResult> getZFBPaymentResult(
            String out_trade_no,
            String subject,
            String body,
            String total_fee,
            String healthAccount,
            String accountType) {
        // The accountType argument is posted under the key "type", not under its own name, and
        // every value is sent as a string, including total_fee.
        String url = URLs.HOST_JKDA + "/mobile/payment/alipay/sign.json";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .post("out_trade_no", out_trade_no)
                .post("subject", subject)
                .post("body", body)
                .post("total_fee", total_fee)
                .post("healthAccount", healthAccount)
                .post("type", accountType)
                .build();
        return client.submitRequest(request, new Converter<PaymentResult>() {
        });
    }

    /**
     * 获取微信支付的结果数据
     *
     * @param out_trade_no
     * @param subject
     * @param body
     * @param total_fee
     * @param healthAccount
     * @param accountType
     * @return
     */
    public Observable<WeChatPayResult> getWeChatPaymentResult(
            String out_trade_no,
            String subject,
            String body,
            String total_fee,
            String healthAccount,
            String accountType) {
        // Posts exactly the same fields in the same order as getZFBPaymentResult; only the path
        // and the result type differ.
        String url = URLs.HOST_JKDA + "mobile/payment/wxpay/weixinPay.json";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .post("out_trade_no", out_trade_no)
                .post("subject", subject)
                .post("body", body)
                .post("total_fee", total_fee)
                .post("healthAccount", healthAccount)
                .post("type", accountType)
                .build();
        return client.submitRequest(request, new Converter<WeChatPayResult>() {
        });
    }

    public Observable<JianKangKaBean> getJiangKangKaPaymentResult(
            String vid) {
        // Uses URLs.JKK_PAYMENT as the full URL with no host prefix. The vid argument is posted
        // under the key "id".
        String url = URLs.JKK_PAYMENT;
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .post("id", vid)
                .build();
        return client.submitRequest(request, new Converter<JianKangKaBean>() {
        });
    }

}
