/*
 * Sends one GET to the questionnaire endpoint on HOST_OLD for a user id and decodes the reply as
 * GameSendOSBean.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.data.Converter;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpRequest;
import com.garneno.hol.android.jkda.data.bean.Game.GameSendOSBean;

import io.reactivex.Observable;

public class GameService {
    private final HttpClient client;
    public GameService(HttpClient client) {
        this.client = client;
    }

    /*
    游戏是否完成
     */
    public Observable<GameSendOSBean> getBindCardByUserId(String userId) {
        // The {userId} placeholder is filled by replace, so the id travels in the path and not as
        // a query parameter.
        String url = URLs.HOST_OLD + "/questionnaire/question/pb/isendOS/{userId}";
        HttpRequest httpRequest = new HttpRequest.Builder()
                .url(url)
                .replace("userId", userId)
                .get()
                .build();
        return client.submitRequest(httpRequest, new Converter<GameSendOSBean>() {});
    }

}
