/*
 * Builds the requests of the home, mall and health-management screens and hands each to the shared
 * HttpClient, returning the Observable that submitRequest gives for the typed reply bean. Each
 * method builds one request, in most cases a POST form carrying healthAccount, and passes a
 * Converter naming the reply type. The package methods share their keys: fetchHealthSuitDetail and
 * createHealthOrder both take a packageId, while cancelHealthOrder takes an orderNo.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.bean.JZTOtherResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.home.ConsultStateResult;
import com.garneno.hol.android.jkda.data.bean.home.HealthOrderCreateResult;
import com.garneno.hol.android.jkda.data.bean.home.HealthOrderDetailResult;
import com.garneno.hol.android.jkda.data.bean.home.HealthSuitDetailResult;
import com.garneno.hol.android.jkda.data.bean.home.HealthSuitResult;
import com.garneno.hol.android.jkda.data.bean.home.HomeBannerResultBean;
import com.garneno.hol.android.jkda.data.bean.home.HomeHealthCautionBean;
import com.garneno.hol.android.jkda.data.bean.home.VedioPayReminderResult;
import io.reactivex.Observable;

/**
 * Calls of the home tab, the mall tab and the health-management screens (jkda server).
 */
public class HomeService {

    private final HttpClient client;

    public HomeService(HttpClient client) {
        this.client = client;
    }

    /**
     * Banners of a page: type "1" home, "2" mall.
     */
    public Observable<HomeBannerResultBean> getHomeBanner(String type) {
        // Only this method uses a whole-URL constant, URLs.GET_BANNER_INFO; the rest join
        // URLs.HOST_JKDA with a path. The type goes as a string, "1" or "2".
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.GET_BANNER_INFO)
                .post("type", type)
                .build();
        // An empty anonymous subclass, so HomeBannerResultBean can be read from its generic
        // superclass at run time; each method here passes its Converter the same way.
        return client.submitRequest(request, new Converter<HomeBannerResultBean>() {
        });
    }

    /**
     * The health-test entries shown in the mall tab.
     */
    public Observable<HomeBannerResultBean> getHealthTest() {
        // The one GET of this class. It takes no arguments and adds no query, so it carries no
        // account.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/banner/getHealthTest.json")
                .get()
                .build();
        // The reply is parsed into the same bean as the banners, HomeBannerResultBean.
        return client.submitRequest(request, new Converter<HomeBannerResultBean>() {
        });
    }

    /**
     * Health reminders of the user for the home tab.
     */
    public Observable<HomeHealthCautionBean> getHealthCaution(String healthAccount) {
        // healthAccount is the only field here, and the same one-field form is sent by
        // fetConsultOrderState, fetchVedioPayState and fetchHealthSuitOrder.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/jkda/getHealthCaution.json")
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<HomeHealthCautionBean>() {
        });
    }

    /**
     * Whether the user has consultation orders waiting.
     */
    public Observable<ConsultStateResult> fetConsultOrderState(String healthAccount) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/wys/getConsultOrderState.json")
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<ConsultStateResult>() {
        });
    }

    /**
     * Paid video consultations of the user that are due.
     */
    public Observable<VedioPayReminderResult> fetchVedioPayState(String healthAccount) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/wys/getVideoPayState.json")
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<VedioPayReminderResult>() {
        });
    }

    /**
     * The health-management packages a manager (operatorId) offers.
     */
    public Observable<HealthSuitResult> fetchHealthSuit(String operatorId, String healthAccount) {
        // Two form fields: operatorId picks the manager whose packages are listed, and
        // healthAccount names the user.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/healthsuit/getList.json")
                .post("operatorId", operatorId)
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<HealthSuitResult>() {
        });
    }

    /**
     * One health-management package.
     */
    public Observable<HealthSuitDetailResult> fetchHealthSuitDetail(String packageId, String healthAccount) {
        // packageId picks the package, and healthAccount is sent along with it.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/healthsuit/getDetail.json")
                .post("packageId", packageId)
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<HealthSuitDetailResult>() {
        });
    }

    /**
     * Orders a health-management package.
     */
    public Observable<HealthOrderCreateResult> createHealthOrder(String packageId, String healthAccount, String operatorId) {
        // All three ids go as separate form fields, and the reply is parsed as
        // HealthOrderCreateResult.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/healthsuit/createOrder.json")
                .post("packageId", packageId)
                .post("healthAccount", healthAccount)
                .post("operatorId", operatorId)
                .build();
        return client.submitRequest(request, new Converter<HealthOrderCreateResult>() {
        });
    }

    /**
     * The health-management order of the user.
     */
    public Observable<HealthOrderDetailResult> fetchHealthSuitOrder(String healthAccount) {
        // Takes no order id; the order is looked up by healthAccount alone.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/healthsuit/getOrder.json")
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<HealthOrderDetailResult>() {
        });
    }

    /**
     * Cancels a health-management order.
     */
    public Observable<JZTOtherResult> cancelHealthOrder(String orderNo, String healthAccount) {
        // Takes an orderNo, not a packageId, and the reply is the generic JZTOtherResult rather
        // than an order bean.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/healthsuit/cancelOrder.json")
                .post("orderNo", orderNo)
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<JZTOtherResult>() {
        });
    }
}
