/*
 * Sends requests through one OkHttpClient per instance, built with an HttpConfig's timeouts. get
 * and post turn HttpParams into query, form or multipart data plus headers, send hands the call to
 * OkHttp's background threads, and download streams a body into a file. Every outcome returns
 * through succeed or fail. Both post to a main-thread Handler, so the callback runs onSuccess or
 * onFailure and then onFinish there.
 */
package com.garneno.hol.android.jkda.base;

import android.os.Handler;
import android.os.Looper;

import com.garneno.hol.android.jkda.base.http.HttpCallBack;
import com.garneno.hol.android.jkda.base.http.HttpConfig;
import com.garneno.hol.android.jkda.base.http.HttpParams;

import com.garneno.hol.android.jkda.common.api.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP client of the legacy screens: GET/POST of form fields (multipart when files are
 * given) and file download, reporting to an HttpCallBack on the main thread.
 */
public class BaseHttp {

    private final OkHttpClient client;
    /**
     * Bound to the main looper, so every callback step runs on the UI thread whichever OkHttp
     * thread finished the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BaseHttp(HttpConfig config) {
        client = new OkHttpClient.Builder()
                .addInterceptor(ApiConfig.routeInterceptor())
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Each call builds a separate client with its own connection pool.
     */
    public static BaseHttp create(HttpConfig config) {
        return new BaseHttp(config);
    }

    public void get(String url, HttpParams params, HttpCallBack callBack) {
        // The urlParams become query parameters, appended to any query the URL already has;
        // HttpUrl.parse returns null for a URL it cannot read, and this line then throws
        // NullPointerException.
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            // A null value is sent as an empty string, e.g. a null stored under name goes out as
            // name= in the query.
            b.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(request(b.build().toString(), params).get().build(), callBack);
    }

    public void post(String url, HttpParams params, HttpCallBack callBack) {
        RequestBody body;
        // Files decide the encoding: with none, the fields go as form-urlencoded; with any file,
        // the fields and files all go as one multipart form.
        if (params.fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
                // Each file part is named after its map key, carries the file's own name and is
                // sent as generic binary.
                multi.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = multi.build();
        }
        send(request(url, params).post(body).build(), callBack);
    }

    /**
     * Saves the body of url into storeFilePath; onSuccess gets the file path.
     */
    public void download(final String storeFilePath, String url, final HttpCallBack callBack) {
        // The request carries no HttpParams, so no headers are sent with a download.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a failure with no HTTP status; String.valueOf turns a null message into
                // the text null.
                fail(callBack, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A non-2xx reply reports its status and body, and no file is created.
                    fail(callBack, response.code(), response.body().string());
                    return;
                }
                // OkHttp gives -1 when the length is unknown, and that -1 reaches onLoading as the
                // total.
                final long total = response.body().contentLength();
                InputStream in = response.body().byteStream();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(storeFilePath);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        final long current = done;
                        // One post per chunk: a 1 MB body read in full 8192-byte chunks gives 128
                        // onLoading calls, and shorter reads give more.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, current);
                            }
                        });
                    }
                } catch (IOException e) {
                    // A failed read or write deletes the partial file and reports -1 with the
                    // exception's message.
                    new File(storeFilePath).delete();
                    fail(callBack, -1, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    // The streams close before succeed runs, so onSuccess gets the path of a
                    // complete file.
                    if (out != null) {
                        out.close();
                    }
                    in.close();
                }
                succeed(callBack, storeFilePath);
            }
        });
    }

    /**
     * Headers with a null value are skipped; header() replaces an earlier value of the same name.
     */
    private Request.Builder request(String url, HttpParams params) {
        Request.Builder b = new Request.Builder().url(url);
        for (Map.Entry<String, String> e : params.headers.entrySet()) {
            if (e.getValue() != null) {
                b.header(e.getKey(), e.getValue());
            }
        }
        return b;
    }

    private void send(Request request, final HttpCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here on OkHttp's thread, and only the string goes to the
                // main thread; failures get the error body as their message.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    succeed(callBack, body);
                } else {
                    fail(callBack, response.code(), body);
                }
            }
        });
    }

    /**
     * onFinish always follows onSuccess in the same posted task, so both run together on the main
     * thread.
     */
    private void succeed(final HttpCallBack callBack, final String t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(t);
                callBack.onFinish();
            }
        });
    }

    private void fail(final HttpCallBack callBack, final int errorNo, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(errorNo, msg);
                callBack.onFinish();
            }
        });
    }
}
