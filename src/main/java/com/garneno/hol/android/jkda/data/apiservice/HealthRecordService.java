/*
 * Builds the requests of the health-record screens and hands each to the shared HttpClient,
 * returning the Observable that submitRequest gives for the typed reply. Every method takes the
 * same two steps: it posts a form to a fixed URL, then calls submitRequest with a Converter naming
 * the reply bean. The class keeps no state but the client.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.bean.BloodHealthBean;
import com.garneno.hol.android.jkda.common.bean.DiseaseBeanList;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.healthrecord.InsertIndexDataBean;
import io.reactivex.Observable;
import java.util.Map;

/**
 * Calls of the health-record tab: indices, blood sugar, diseases, family-doctor signing (jkda server).
 */
public class HealthRecordService {

    private final HttpClient client;

    public HealthRecordService(HttpClient client) {
        this.client = client;
    }

    /**
     * Saves index values entered by hand (healthAccount, type and the values).
     */
    public Observable<InsertIndexDataBean> insertBmi(Map<String, String> bodies) {
        // Only this URL is built from URLs.HOST_JKDA plus a path; the other methods use whole-URL
        // constants of URLs.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HOST_JKDA + "mobile/jkda/insertIndexData.json")
                .post(bodies)
                .build();
        // The empty braces make an anonymous subclass, so the type argument, here
        // InsertIndexDataBean, is recorded in its generic superclass and can be read at run time;
        // every call in this class passes its Converter the same way.
        return client.submitRequest(request, new Converter<InsertIndexDataBean>() {
        });
    }

    /**
     * The recorded values of one index type.
     */
    public Observable<KPIAllBean> selectBmi(String healthAccount, String type) {
        // Each post(name, value) adds one form field, so this request carries two: healthAccount
        // and type.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.KPI_BMI_HEALTH_INFO)
                .post("healthAccount", healthAccount)
                .post("type", type)
                .build();
        return client.submitRequest(request, new Converter<KPIAllBean>() {
        });
    }

    /**
     * The blood-sugar records.
     */
    public Observable<BloodHealthBean> seletBloodSugar(String healthAccount) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.BG_HEATH)
                .post("healthAccount", healthAccount)
                .build();
        return client.submitRequest(request, new Converter<BloodHealthBean>() {
        });
    }

    /**
     * The diseases of a member.
     */
    public Observable<DiseaseBeanList> getDiseaseList(Map<String, String> bodies) {
        // The form fields come only from the caller's map, and none are added here, so the map
        // must hold every field the server expects.
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HEALTH_RECORD_DISEASELIST)
                .post(bodies)
                .build();
        return client.submitRequest(request, new Converter<DiseaseBeanList>() {
        });
    }

    /**
     * Whether the user signed a family doctor.
     */
    public Observable<WYSSignStatusBean> isSignedFamilyDoctor(Map<String, String> bodies) {
        HttpRequest request = new HttpRequest.Builder()
                .url(URLs.HEALTH_MANAGEMENT_SIGN_STATUS)
                .post(bodies)
                .build();
        return client.submitRequest(request, new Converter<WYSSignStatusBean>() {
        });
    }
}
