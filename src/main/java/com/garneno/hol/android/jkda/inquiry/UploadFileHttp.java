/*
 * Sends form posts through one shared OkHttp client and parses the JSON reply with Gson.
 * uploadFile and post first add the common parameters to the caller's map, then build either a
 * url-encoded form or, when files are present, a multipart form. Both kinds of body go through
 * execute, which fails on any non-2xx status.
 */
package com.garneno.hol.android.jkda.inquiry;

import android.content.Context;

import com.android.volley.task.base.HttpExecuter;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.garneno.hol.android.jkda.common.api.ApiConfig;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking form posts, with files as multipart parts; call it off the main thread. The common
 * parameters of the Volley calls (appversion, os, version, healthAccount) are added to each.
 */
public enum UploadFileHttp {
    /**
     * Enum singleton, so the client and its connection pool are shared by all callers.
     */
    INSTANCE;

    /**
     * Every request passes through the route interceptor; connecting may take up to 30 seconds and
     * reading up to 60.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ApiConfig.routeInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Posts params and files (each part named by its map key) and reads the reply.
     */
    public SendMessageResultBean uploadFile(String url, Map<String, String> params, Map<String, File> files)
            throws IOException {
        HttpExecuter.appendParams(JztApplication.getInstance(), params);
        // files must not be null; an empty map falls back to a plain form post, which still yields
        // a SendMessageResultBean.
        if (files.isEmpty()) {
            return gson.fromJson(execute(url, form(params)), SendMessageResultBean.class);
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty strings, here and in form, so a missing value never
            // drops its key.
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            // Each file is sent as raw bytes under its map key, with the file's own name as the
            // part's filename.
            body.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
        }
        return gson.fromJson(execute(url, body.build()), SendMessageResultBean.class);
    }

    /**
     * Posts params as a form and reads the reply.
     */
    public HttpBackResult post(Context context, String url, Map<String, String> params) throws IOException {
        HttpExecuter.appendParams(context, params);
        return gson.fromJson(execute(url, form(params)), HttpBackResult.class);
    }

    private static RequestBody form(Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return body.build();
    }

    private String execute(String url, RequestBody body) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute();
        // Closing in finally releases the connection whether the body was read or an IOException
        // was thrown for the status.
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
