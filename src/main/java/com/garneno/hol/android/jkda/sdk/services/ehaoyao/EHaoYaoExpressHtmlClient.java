/*
 * Sends the HTML of a tracking page to the app's own host as the form field html and receives it
 * back parsed as ExpressResult. Unlike the other pharmacy clients, it uses the constructor that
 * takes an ApiClent on the configured host rather than an API URL and params.
 */
package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

import android.content.Context;

import com.garneno.hol.android.jkda.sdk.EHaoYaoClient;
import com.garneno.hol.android.jkda.sdk.base.core.ApiClent;
import com.garneno.hol.android.jkda.sdk.base.core.ApiConfig;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.ExpressResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import rx.Observable;

public class EHaoYaoExpressHtmlClient extends EHaoYaoClient<ExpressResult> {

    private String html;

    public EHaoYaoExpressHtmlClient(Context cxt, String html) {
        super(new ApiClent(ApiConfig.getInstance().getHOST()), cxt);
        this.html = html;
    }

    @Override
    protected List<Interceptor> getNetworkInterceptors() {
        return null;
    }

    @Override
    protected Observable<ExpressResult> requestService(EHaoYaoService eHaoYaoService) {
        // Retrofit rejects a field map containing a null value, so a null html makes the request
        // fail.
        Map<String, String> bodies = new HashMap<String, String>();
        bodies.put("html", html);
        return eHaoYaoService.getExpressFromMyServer(bodies);
    }
}
