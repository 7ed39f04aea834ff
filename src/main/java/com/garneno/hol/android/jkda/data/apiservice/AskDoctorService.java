/*
 * Calls the doctor-consultation endpoints on the app's own hosts and on the ChunYu cooperation
 * host. Each method builds an HttpRequest as a GET, a JSON body or form fields. It passes that
 * request, with an anonymous Converter subclass, to the shared HttpClient, which returns an
 * Observable of the parsed result. Three calls leave out healthAccount when it is empty, so the
 * server then receives only the remaining fields. No state is kept apart from the client.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import android.text.TextUtils;

import com.garneno.hol.android.jkda.common.bean.GetMainQuestionBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.green.dao.bean.BaseInfo;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.askdoctor.AllChunYuDepartResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.AttentionListResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.AttentionResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDoctor;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDoctorListResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuOrderStateResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.CreateChunYuOrderResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.GetHotDepartmentAskBean;
import com.garneno.hol.android.jkda.data.bean.askdoctor.OnlineDoctorsResult;
import com.garneno.hol.android.jkda.data.bean.askdoctor.PushMsgBody;
import com.garneno.hol.android.jkda.data.bean.home.VideoReminderResult;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 问医生服务
 */

public class AskDoctorService {

    private final HttpClient client;

    public AskDoctorService(HttpClient client){
        this.client = client;
    }



    /**
     * A GET with no parameters; the whole department list is parsed into AllChunYuDepartResult.
     */
    public Observable<AllChunYuDepartResult> getAllChunYuDepart(){
        String url = URLs.HOST_JKDA+"mobile/wys/allChunYuDepart";
        HttpRequest request = new HttpRequest.Builder()
                .get()
                .url(url)
                .build();
        return client.submitRequest(request
                ,new Converter<AllChunYuDepartResult>(){});
    }



    /**
     * Serializes pushMsgBody as the JSON request body instead of as form fields.
     */
    public Observable<VideoReminderResult> sendVideoPushMsg(PushMsgBody pushMsgBody){
        String url = URLs.HOST_OLD+"wys/api/pushMsg/customPush";
        HttpRequest request = new HttpRequest.Builder()
                .postJsonBody(pushMsgBody)
                .url(url)
                .build();
        return client.submitRequest(request
                ,new Converter<VideoReminderResult>(){});
    }

    /**
     * Forwards the five values unchanged as form fields. The caller must supply sign and atime,
     * because this method computes neither.
     */
    public Observable<ChunYuDoctor> getChunYuDoctorDetail(String doctor_id, String partner, String sign, String user_id, String atime)
    {
        String url = URLs.CHUNYU_HOST + "cooperation/server/doctor/detail";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .post("doctor_id",doctor_id)
                .post("partner",partner)
                .post("sign",sign)
                .post("user_id",user_id)
                .post("atime",atime)
                .build();
        return client.submitRequest(request, new Converter<ChunYuDoctor>() {});
    }


    /**
     * Every entry of bodiesMap becomes a form field, so the caller decides the full parameter set.
     */
    public Observable<ChunYuDoctorListResult> getChunYuDoctorList(Map<String,String> bodiesMap)
    {
        String url = URLs.CHUNYU_HOST + "cooperation/server/doctor/get_clinic_doctors";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .post(bodiesMap)
                 .build();
        return client.submitRequest(request, new Converter<ChunYuDoctorListResult>() {});
    }


    /**
     * healthAccount is added only when TextUtils.isEmpty is false, which means it is neither null
     * nor "". The other three fields are always posted.
     */
    public Observable<CreateChunYuOrderResult> createOrderOfChunYu(String healthAccount, String doctorAccount,
                                                                          double ordersMoney, String operatorName){
        String url = URLs.HOST_JKDA + "mobile/order/createOrderOfChunYu.json";
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url);
        if(!TextUtils.isEmpty(healthAccount)){
            builder.post("healthAccount", healthAccount);
        }
        builder.post("doctorAccount", doctorAccount);
        builder.post("ordersMoney", ordersMoney);
        builder.post("operatorName", operatorName);
        HttpRequest request = builder.build();
        return client.submitRequest(request, new Converter<CreateChunYuOrderResult>(){});
    }


    /**
     * Follows the same optional-healthAccount rule as createOrderOfChunYu: with healthAccount ""
     * the form carries doctorAccount alone.
     */
    public Observable<ChunYuOrderStateResult> findOrderOfChunYu(String healthAccount, String doctorAccount){
        String url = URLs.HOST_JKDA + "mobile/order/findOrderOfChunYu.json";
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url);
        if(!TextUtils.isEmpty(healthAccount)){
            builder.post("healthAccount", healthAccount);
        }
        builder.post("doctorAccount", doctorAccount);
        HttpRequest request = builder.build();
        return client.submitRequest(request, new Converter<ChunYuOrderStateResult>(){});
    }


    /**
     * Built with post() and no field values, so the caller passes no parameters.
     */
    public Observable<GetHotDepartmentAskBean> getHotDepartmentAsk() {
        String url = URLs.HOST_JKDA + "mobile/wys/getHotDepartmentAsk.json";

        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .post()
                .build();

        return client.submitRequest(request, new Converter<GetHotDepartmentAskBean>() {
        });
    }


    /**
     * healthAccount is skipped when it is null or empty, while doctorAccount and ordersNum are
     * posted as given. For example, with healthAccount "" only those two fields are sent.
     */
    public Observable<GetMainQuestionBean> getMsgCloseState(String healthAccount,String doctorAccount,String ordersNum){
        String url = URLs.HOST_JKDA + "mobile/wys/getMsgCloseState.json";
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(url);
        if(!TextUtils.isEmpty(healthAccount)){
            builder.post("healthAccount",healthAccount);
        }
        builder.post("doctorAccount",doctorAccount);
        builder.post("ordersNum",ordersNum);
        HttpRequest request = builder.build();
        return client.submitRequest(request,new Converter<GetMainQuestionBean>(){});
    }


    /**
     * A GET with no parameters against HOST_JKDA; the reply is parsed into OnlineDoctorsResult.
     */
    public Observable<OnlineDoctorsResult> getVideoDoctors() {
        String url = URLs.HOST_JKDA + "mobile/wys/getVideoDoctors.json";

        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .build();

        return client.submitRequest(request, new Converter<OnlineDoctorsResult>() {
        });
    }


    /**
     * Reads from HOST_OLD rather than the ChunYu host, using a GET with no parameters.
     */
    public Observable<BaseInfo> getBaseInfo(){
        String url = URLs.HOST_OLD+"wys/chunyu/getBaseInfo";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .get()
                .build();

        return client.submitRequest(request,new Converter<BaseInfo>(){});
    }


    /**
     * bodiesMap supplies every form field; the method adds none of its own.
     */
    public Observable<AttentionListResult> getAttentionDoctorList(Map<String, String> bodiesMap) {
        String url = URLs.HOST_JKDA + "mobile/wys/attentionDoctorList.json";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .post(bodiesMap)
                .build();
        return client.submitRequest(request, new Converter<AttentionListResult>() {
        });
    }

    /**
     * Posts bodiesMap to attentionDoctor.json. The method adds no field of its own, so the request
     * carries only what the caller puts in the map.
     */
    public Observable<AttentionResult> cancelAttentionDoctor(Map<String, String> bodiesMap) {
        String url = URLs.HOST_JKDA + "mobile/wys/attentionDoctor.json";
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .post(bodiesMap)
                .build();
        return client.submitRequest(request, new Converter<AttentionResult>() {
        });
    }
}
