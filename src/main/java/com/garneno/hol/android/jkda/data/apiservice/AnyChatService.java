/*
 * Wraps the video-call endpoints. Each method builds an HttpRequest for one URL, carrying either a
 * JSON body or form fields. It hands that request, with a Converter, to the shared HttpClient,
 * which returns an Observable of the parsed bean. The Converters are anonymous subclasses so that
 * the converter can read the bean type from its generic superclass. No state is kept besides the
 * client.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.bean.GetVideoPriceBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.anychat.BaseResultBool;
import com.garneno.hol.android.jkda.data.bean.anychat.GetVideoBean;
import com.garneno.hol.android.jkda.data.bean.anychat.VideoStatusBean;

import io.reactivex.Observable;

/**
 * 视屏通话
 */

public class AnyChatService {

  private final HttpClient client;

  public AnyChatService(HttpClient client) {
    this.client = client;
  }


  /**
   * Sends the whole bean as a JSON body rather than as form fields; the reply is parsed into
   * BaseResultBool.
   */
  public Observable<BaseResultBool> anyChatMessageSend(GetVideoBean bean) {
    String url = URLs.HOST_OLD + "/wys/videoInquiry/boss/pt/messageSend";
    HttpRequest request = new HttpRequest.Builder()
            .url(url)
            .postJsonBody(bean)
            .build();
    // The empty braces create an anonymous subclass. Without them Converter would find no type
    // argument, and its cast to ParameterizedType would fail.
    return client.submitRequest(request
            , new Converter<BaseResultBool>() {
            });
  }


  /**
   * Posts all five arguments as form fields under their own names, in the order docId, oftentime,
   * healthAccount, vid, operatorId, regardless of the parameter order.
   */
  public Observable<GetVideoPriceBean> getVideoPrice(String operatorId, String docId, String healthAccount, String oftentime, String vid) {
    String url = URLs.HOST_JKDA + "/mobile/wys/getVideoCost.json";

    HttpRequest request = new HttpRequest.Builder()
            .url(url)
            .post("docId", docId)
            .post("oftentime", oftentime)
            .post("healthAccount", healthAccount)
            .post("vid", vid)
            .post("operatorId", operatorId)
            .build();

    return client.submitRequest(request, new Converter<GetVideoPriceBean>() {
    });
  }


  public Observable<VideoStatusBean> getVideoStatus(String docId, String healthAccount) {
    String url = URLs.HOST_JKDA + "/mobile/wys/getVideoPayNum.json";

    HttpRequest request = new HttpRequest.Builder()
            .url(url)
            .post("docId", docId)
            .post("healthAccount", healthAccount)
            .build();

    return client.submitRequest(request, new Converter<VideoStatusBean>() {
    });
  }


  /**
   * Posts operatorId and healthAccount as form fields to the HUANXINIM host and parses the reply
   * into BaseResultBool.
   */
  public Observable<BaseResultBool> doctorUnLock(String operatorId, String healthAccount) {
    String url = URLs.HUANXINIM + "/mobile/wys/getVideoPayNum.json";

    HttpRequest request = new HttpRequest.Builder()
            .url(url)
            .post("operatorId", operatorId)
            .post("healthAccount", healthAccount)
            .build();

    return client.submitRequest(request, new Converter<BaseResultBool>() {
    });
  }


  /**
   * Takes the same two form fields as doctorUnLock but posts them to the getAndHoldDoctor path on
   * the HUANXINIM host.
   */
  public Observable<BaseResultBool> doctorKeepLock(String operatorId, String healthAccount) {
    String url = URLs.HUANXINIM + "/videoInquiry/mobile/df/getAndHoldDoctor";

    HttpRequest request = new HttpRequest.Builder()
            .url(url)
            .post("operatorId", operatorId)
            .post("healthAccount", healthAccount)
            .build();

    return client.submitRequest(request, new Converter<BaseResultBool>() {
    });
  }
}
