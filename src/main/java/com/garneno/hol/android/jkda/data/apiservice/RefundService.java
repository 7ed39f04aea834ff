/*
 * Talks to the refund endpoints under URLs.HOST_OLD and returns the decoded results as
 * Observables. Three methods take an order number and put it into a path placeholder through the
 * builder's replace, and one posts an application bean as JSON. Each call is independent and
 * shares only the client.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.refund.GetRefundApplicationBean;
import com.garneno.hol.android.jkda.data.bean.refund.RefundApplicationResultBean;
import com.garneno.hol.android.jkda.data.bean.refund.RefundStatusBean;

import io.reactivex.Observable;

public class RefundService {
    private final HttpClient client;

    public RefundService(HttpClient client) {
        this.client = client;
    }

    public Observable<RefundStatusBean> getOrderStatus(String orderNum) {
        // The URL carries an {orderNum} placeholder, and the same name is passed to replace, so
        // the two names must stay in step if the path changes.
        String url = URLs.HOST_OLD + "/paycenter/refund/pb/orderstatus/{orderNum}";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .replace("orderNum", orderNum)
                .build();
        return client.submitRequest(request, new Converter<RefundStatusBean>() {
        });
    }

    public Observable<RefundApplicationResultBean> refundApplicationSend(GetRefundApplicationBean bean) {
        // The whole application bean is sent as a JSON body, so its field names become the keys in
        // the request.
        String url = URLs.HOST_OLD + "/paycenter/refund/pt";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .postJsonBody(bean)
                .build();
        return client.submitRequest(request, new Converter<RefundApplicationResultBean>() {
        });
    }
    public Observable<RefundApplicationResultBean> getRefundDetailsByOrderNum(String orderNum) {
        //获取退款详情
        String url = URLs.HOST_OLD + "/paycenter/refund/pb/{orderNum}";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .replace("orderNum", orderNum)
                .build();
        return client.submitRequest(request, new Converter<RefundApplicationResultBean>() {
        });
    }

    public Observable<RefundStatusBean> getRefundDetailsStatus(String orderNum) {
        //获取退款详情
        String url = URLs.HOST_OLD + "/paycenter/refund/pb/judge/{orderNum}";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .replace("orderNum", orderNum)
                .build();
        return client.submitRequest(request, new Converter<RefundStatusBean>() {
        });
    }


}
