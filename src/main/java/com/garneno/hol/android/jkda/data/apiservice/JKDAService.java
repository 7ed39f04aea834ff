/*
 * Builds requests, most of them to the jkda server, and hands each to the shared HttpClient,
 * returning the Observable that submitRequest gives for the typed reply. Most methods post a form
 * to URLs.HOST_JKDA plus a path, or to a URLs constant. The two weather lookups instead send a GET
 * to ApiConfig.server(), and uploadWeather sends a JSON body with the account in the query. Each
 * reply type is named by an empty anonymous Converter subclass, whose generic superclass keeps the
 * type argument at run time.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import android.content.Context;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.EncryptResult;
import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.bean.OrderResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.anychat.BaseResult;
import com.garneno.hol.android.jkda.data.bean.jkda.AmapWeatherResult;
import com.garneno.hol.android.jkda.data.bean.jkda.BDWeatherResult;
import com.garneno.hol.android.jkda.data.bean.jkda.IndexPageResult;
import com.garneno.hol.android.jkda.data.bean.jkda.JKDAAnalysisResult;
import com.garneno.hol.android.jkda.data.bean.jkda.WeatherInfo;
import com.garneno.hol.android.jkda.data.bean.jkda.WeatherResult;
import io.reactivex.Observable;
import java.util.Map;

/**
 * Calls of the jkda server used by the health-record home, the collections, the verify-code dialog and the consultation orders.
 */
public class JKDAService {

    private final HttpClient client;

    public JKDAService(HttpClient client) {
        this.client = client;
    }

    /**
     * A page of the user's collections of one type.
     */
    public Observable<CollectMainResultBean> fetchMyCollections(Map<String, String> bodies) {
        // The map's entries become the form fields, so paging and the collection type come from
        // the caller.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.SEARCH_COLLECT_LIST)
                .post(bodies)
                .build();
        return client.submitRequest(request, new Converter<CollectMainResultBean>() {
        });
    }

    /**
     * Checks the verify code sent to phone; type names what the code was sent for.
     */
    public Observable<BaseResult> checkVerifyCode(Context context, String phone, String code, String type) {
        // Three form fields: phone, code and type.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/customer/checkVerifyCode.json")
                .post("phone", phone)
                .post("code", code)
                .post("type", type)
                .build();
        return client.submitRequest(request, new Converter<BaseResult>() {
        });
    }

    /**
     * Deletes a consultation (type 1 ChunYu, else own).
     */
    public Observable<JZTResult> deleteOrder(int questionId, int type) {
        // Both values are ints posted as form fields.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/wys/deleteOrder.json")
                .post("questionId", questionId)
                .post("type", type)
                .build();
        return client.submitRequest(request, new Converter<JZTResult>() {
        });
    }

    /**
     * Sets the state of a consultation order.
     */
    public Observable<OrderResult> sendOrderStateToServer(String orderNum, int state) {
        // The only method here that uses the URLs.UPDATEORDERSTATE constant. state is an int form
        // field, and orderNum picks the order.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.UPDATEORDERSTATE)
                .post("orderNum", orderNum)
                .post("state", state)
                .build();
        return client.submitRequest(request, new Converter<OrderResult>() {
        });
    }

    /**
     * Weather of the city (Baidu weather).
     */
    public Observable<BDWeatherResult> getBDWeather(String city) {
        // A GET with the city as a query parameter, sent to ApiConfig.server() plus /weather/bd
        // rather than to a jkda URL.
        HttpRequest request = new HttpRequest.Builder()
                .url(ApiConfig.server() + "/weather/bd")
                .get()
                .query("city", city)
                .build();
        return client.submitRequest(request, new Converter<BDWeatherResult>() {
        });
    }

    /**
     * Weather of the area code (Amap weather).
     */
    public Observable<AmapWeatherResult> getAmapWeather(String adCode) {
        // The area code is sent under the query name city, the same name getBDWeather uses for a
        // city name.
        HttpRequest request = new HttpRequest.Builder()
                .url(ApiConfig.server() + "/weather/amap")
                .get()
                .query("city", adCode)
                .build();
        return client.submitRequest(request, new Converter<AmapWeatherResult>() {
        });
    }

    /**
     * Stores the weather of the user's place, as a JSON body.
     */
    public Observable<WeatherResult> uploadWeather(WeatherInfo weatherInfo, String healthAccount) {
        // The only JSON request here: healthAccount goes in the query because weatherInfo fills
        // the body.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/jkda/uploadWeather.json")
                .query("healthAccount", healthAccount)
                .postJsonBody(weatherInfo)
                .build();
        return client.submitRequest(request, new Converter<WeatherResult>() {
        });
    }

    /**
     * The family members; the reply is encrypted (v2/), see SecurityUtil.
     */
    public Observable<EncryptResult> getMembers(String healthAccount) {
        // The reply is parsed only as far as EncryptResult; turning it into members is left to the
        // caller.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/jkda/v2/getMembers.json")
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<EncryptResult>() {
        });
    }

    /**
     * The health-record home of a member.
     */
    public Observable<IndexPageResult> getJKDAHome(String healthAccount) {
        // A single form field, healthAccount, picks the member whose home page is fetched.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/jkda/getIndexPage.json")
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<IndexPageResult>() {
        });
    }

    /**
     * The analysis of a member's latest reading of one index type (1 blood pressure, 25 uric acid...).
     */
    public Observable<JKDAAnalysisResult> getAnalysisResult(String healthAccount, int type) {
        // type is posted as an int next to healthAccount, so the same call serves every index
        // type.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/jkda/getAnalysisResult.json")
                .post("healthAccount", healthAccount)
                .post("type", type)
                .build();
        return client.submitRequest(request, new Converter<JKDAAnalysisResult>() {
        });
    }
}
