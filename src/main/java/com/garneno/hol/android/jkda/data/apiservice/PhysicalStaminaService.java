/*
 * Sends three GET requests under URLs.HOST_MEINIAN for the fitness-test screens and returns the
 * decoded results as Observables. Each method builds one request and hands it to the shared
 * client, and no state besides that client is kept.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.physicalexamina.AgencyCityBean;
import com.garneno.hol.android.jkda.data.bean.physicalexamina.PEDeleteOrderBean;
import com.garneno.hol.android.jkda.data.bean.physicalexamina.PEInfoBean;

import io.reactivex.Observable;

public class PhysicalStaminaService {
    private final HttpClient client;

    public PhysicalStaminaService(HttpClient client) {
        this.client = client;
    }

    //体测地区City
        public Observable<AgencyCityBean> getAgencyCity(String tcid) {
        // The tcid argument is the only query parameter; the city list returned depends on it.
        String url = URLs.HOST_MEINIAN + "/exam/getAll";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .query("tcid",tcid)
                .build();
        return client.submitRequest(request, new Converter<AgencyCityBean>() {
        });
    }

    //删除体能测试订单
    public Observable<PEDeleteOrderBean> deleteOrder(String serviceNumber) {
        // The order is chosen by its service number sent as a query parameter on a GET request,
        // not by a request body.
        String url = URLs.HOST_MEINIAN + "/order/deleteOrder";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .query("serviceNumber",serviceNumber)
                .build();
        return client.submitRequest(request, new Converter<PEDeleteOrderBean>() {
        });
    }

    /**
     * Takes no arguments because its only query value is fixed in the code.
     */
    public Observable<PEInfoBean> getPEinfo( ) {
        String url = URLs.HOST_MEINIAN + "/exam/getAllPackage";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .query("isHealthCard","1")
                .build();
        return client.submitRequest(request, new Converter<PEInfoBean>() {
        });
    }

}
