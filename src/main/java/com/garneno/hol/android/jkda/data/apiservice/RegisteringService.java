/*
 * Covers the registration-booking endpoints under URLs.REGISTERING: it lists a user's bookings,
 * deletes one record and submits a new booking. Each method builds one request, with a query
 * parameter, a path placeholder or a map of posted fields, and hands it to the shared client.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.bean.AppointmentRecordBean;
import com.garneno.hol.android.jkda.common.bean.SubmitApponitmentInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.registering.DeleteRecordBean;

import io.reactivex.Observable;

import java.util.Map;

public class RegisteringService {
    private final HttpClient client;

    public RegisteringService(HttpClient client) {
        this.client = client;
    }

    //我的预约
    public Observable<AppointmentRecordBean> getAppointDetail(String regId) {

        // The regId argument is sent as a query parameter named "regId" on a GET request.
        String url = URLs.REGISTERING + "/api/reservation/getRecordsByPhoneNum";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .query("regId", regId)
                .build();
        return client.submitRequest(request, new Converter<AppointmentRecordBean>() {
        });
    }

    //删除预约历史
    public Observable<DeleteRecordBean> delRecord(String num) {

        // The record number fills the {num} placeholder through replace, and the request uses
        // delete() rather than get().
        String url =  URLs.REGISTERING + "/api/reservation/df/deleteRecordsById/{num}";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .delete()
                .replace("num", num)
                .build();
        return client.submitRequest(request, new Converter<DeleteRecordBean>() {
        });
    }

    public Observable<SubmitApponitmentInfoBean> submitAppoint(Map<String, String> bodiesMap) {
        // The map goes to post(Map), the same builder call used for single posted fields, rather
        // than postJsonBody, so the caller supplies every field name and value.
        String url = URLs.REGISTERING + "/api/getReservation";
        final HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .post(bodiesMap)
                .build();
        return client.submitRequest(request, new Converter<SubmitApponitmentInfoBean>() {
        });
    }

}
