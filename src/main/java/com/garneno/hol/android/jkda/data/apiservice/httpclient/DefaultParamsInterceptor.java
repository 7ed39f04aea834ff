package com.garneno.hol.android.jkda.data.apiservice.httpclient;

import android.content.Context;

import com.android.volley.task.base.HttpExecuter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Adds the parameters every request of the app carries (app version, os, os version, health
 * account; the same set as the Volley stack's HttpExecuter.appendParams) to OkHttp requests: to the
 * form body of a form POST, otherwise to the query. A parameter the request already has is kept.
 */
public class DefaultParamsInterceptor implements Interceptor {

    private final Context context;

    public DefaultParamsInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
            HttpExecuter.appendParams(context, params);
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else if (body == null) {
            HttpUrl url = request.url();
            Map<String, String> params = new LinkedHashMap<>();
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            HttpExecuter.appendParams(context, params);
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (url.queryParameter(entry.getKey()) == null && entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            request = request.newBuilder().url(builder.build()).build();
        }
        return chain.proceed(request);
    }
}
