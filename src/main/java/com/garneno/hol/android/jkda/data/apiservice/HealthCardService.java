/*
 * Calls the health-card endpoints on HOST_OLD: one POST that sends a HealthCardBean as JSON, and
 * three GETs that put a type or a user id into the path. Each call builds an HttpRequest and
 * returns the HttpClient's Observable, decoded into the bean given to its Converter; there is no
 * token handling or retry here.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.healthcard.GetCardBean;
import com.garneno.hol.android.jkda.data.bean.healthcard.GetHealthCardBean;
import com.garneno.hol.android.jkda.data.bean.healthcard.HealthCardBean;

import io.reactivex.Observable;

public class HealthCardService {

    private final HttpClient client;

    public HealthCardService(HttpClient client) {
        this.client = client;
    }

    /*
    绑定就医
     */
    public Observable<GetHealthCardBean> bindCard(HealthCardBean bean) {
        // The bean is serialized as the JSON request body; the reply uses the same
        // GetHealthCardBean type as the two lookups by user id.
        String url = URLs.HOST_OLD + "healthcard/hc/df";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .postJsonBody(bean)
                .build();
        return client.submitRequest(httpRequest, new Converter<GetHealthCardBean>() {
        });
    }

    /*
    获取小黄卡简介
     */
    public Observable<GetCardBean> getCards(Integer type) {
        // The Integer type is substituted into {type} in the path.
        String url = URLs.HOST_OLD + "healthcard/hc/df/cardDes/{type}";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .replace("type", type)
                .build();
        return client.submitRequest(httpRequest, new Converter<GetCardBean>() {
        });
    }

    /*
    获取绑定就医卡信息
     */
    public Observable<GetHealthCardBean> getBindCardByUserId(String userId) {
        String url = URLs.HOST_OLD + "healthcard/hc/df/{userId}";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .replace("userId", userId)
                .build();
        return client.submitRequest(httpRequest, new Converter<GetHealthCardBean>() {
        });
    }

    /*
    获取可用于支付的卡
     */
    public Observable<GetHealthCardBean> payByBindCardByUserId(String userId) {
        // Same path pattern as the lookup above with allValidCard inserted, and the same response
        // type.
        String url = URLs.HOST_OLD + "healthcard/hc/df/allValidCard/{userId}";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .get()
                .replace("userId", userId)
                .build();
        return client.submitRequest(httpRequest, new Converter<GetHealthCardBean>() {});
    }
}
