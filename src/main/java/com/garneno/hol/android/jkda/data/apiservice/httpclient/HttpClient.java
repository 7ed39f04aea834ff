/*
 * Turns an HttpRequest into an OkHttp Request, runs it on the blocking call path and hands the
 * response stream to a Converter, all deferred inside an RxJava Observable. In submitRequest the
 * path is convertHttpRequest, then doRequest, then converter.convert. convertHttpRequest builds a
 * JSON, form or multipart body from the request's media type and sets the headers. doRequest
 * throws HttpException for a non-2xx status, so the error reaches subscribers. Headers added
 * through addHeader belong to the client and are written onto every request after that request's
 * own headers.
 */
package com.garneno.hol.android.jkda.data.apiservice.httpclient;

import android.text.TextUtils;

import com.garneno.hol.android.jkda.data.Converter;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.garneno.hol.android.jkda.common.api.ApiConfig;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

/**
 * 基于okhttp3的请求封装，响应通过Converter解析
 */
public class HttpClient {

    /**
     * Set once in the constructor to a copy of the injected client, so the interceptor added there
     * never reaches the caller's instance.
     */
    private OkHttpClient client;

    public HttpClient(@NonNull OkHttpClient client){
        // newBuilder keeps the caller's connection pool and dispatcher but yields a separate
        // client, so the interceptor from ApiConfig.routeInterceptor applies only to calls made
        // here.
        this.client = client.newBuilder().addInterceptor(ApiConfig.routeInterceptor()).build();
    }

    private static final MediaType JOSN_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");
    private static final MediaType STREAM_MEDIA_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Client-wide headers filled by addHeader; later puts with the same key replace earlier ones.
     */
    private Map<String,String> headers = new HashMap<>();

    /**
     * Runs the call on the subscribing thread and blocks it. A non-2xx status closes the response
     * and throws HttpException with the status, e.g. a 404 gives code=404 plus the status message.
     * On success the body stream is returned unread for the converter to consume.
     */
    private InputStream doRequest(Request request) throws Exception {
        Response result = client.newCall(request).execute();
        if (!result.isSuccessful()) {
            result.close();
            throw new HttpException(result.code(), String.format("code=%s,msg=%s",result.code(),result.message()));
        }
        return result.body().byteStream();
    }

    private Request convertHttpRequest(HttpRequest httpRequest, Converter converter) {
        String url = httpRequest.getUrl();

        Map<String, String> headers = httpRequest.getHeaders();
        String method = httpRequest.getMethod();
        String mediaType = httpRequest.getMediaType();

        RequestBody requestBody = null;
        // Exact string match against HttpRequest's constants picks JSON or form; any other media
        // type falls through to the multipart branch.
        if (mediaType.equals(HttpRequest.JOSN_MEDIA_TYPE)) {

            requestBody = RequestBody.create(JOSN_MEDIA_TYPE, (converter.toJsonString(httpRequest.getJsonObject())));
        } else if (mediaType.equals(HttpRequest.FORM_MEDIA_TYPE)) {
            Map<String, String> formBody = httpRequest.getFormBody();
            FormBody.Builder builder = new FormBody.Builder();

            if (formBody != null && !formBody.isEmpty()) {

                for (Map.Entry<String, String> entry : formBody.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }

            }

            // A form body is attached only when OkHttp's HttpMethod reports the method requires
            // one (POST, PUT and PATCH among them), so GET and DELETE go without a body even if
            // fields were set. A POST with no fields gets an empty form body.
            if (HttpMethod.requiresRequestBody(method)) {
                requestBody = builder.build();
            }
        } else {
            MultipartBody.Builder builder = (new MultipartBody.Builder()).setType(MultipartBody.FORM);

            List<HttpRequest.Part> multipartBody = httpRequest.getMultipartBody();

            if (multipartBody != null && !multipartBody.isEmpty()) {
                for (HttpRequest.Part part : multipartBody) {

                    // Within a part a file takes priority over bytes, and bytes over a plain
                    // value; a part with none of them, or with an empty value, is dropped.
                    if (part.getFile() != null) {
                        RequestBody fileBody = RequestBody.create(STREAM_MEDIA_TYPE, part.getFile());
                        builder.addFormDataPart(part.getKey(), part.getFileName(), fileBody);
                    } else if (part.getBytes() != null) {
                        RequestBody fileBody = RequestBody.create(STREAM_MEDIA_TYPE, part.getBytes());
                        builder.addFormDataPart(part.getKey(), part.getFileName(), fileBody);
                    } else if(!TextUtils.isEmpty(part.getValue())){
                        builder.addFormDataPart(part.getKey(),part.getValue());
                    }
                }

                // With no parts requestBody stays null, and OkHttp's Request.Builder.method
                // rejects a null body for methods that require one, such as POST.
                requestBody = builder.build();
            }
        }


        Request.Builder builder = (new Request.Builder()).method(method, requestBody).url(url);
        addHeadersIfNeed(builder, headers);
        Request request = builder.build();
        return request;
    }

    /**
     * Nothing runs until subscription. After that, conversion, the blocking call and parsing run
     * in that order on the subscriber's scheduler, and any exception thrown along the way,
     * HttpException included, ends the stream via onError.
     */
    public <T> Observable<T> submitRequest(HttpRequest request, final Converter<T> converter) {
        return Observable.just(request).map(new Function<HttpRequest, Request>() {
            @Override
            public Request apply(@NonNull HttpRequest httpRequest) throws Exception {
                return convertHttpRequest(httpRequest,converter);
            }
        }).map(new Function<Request, InputStream>() {
            @Override
            public InputStream apply(@NonNull Request request) throws Exception {
                return doRequest(request);
            }
        }).map(new Function<InputStream, T>() {
            @Override
            public T apply(@NonNull InputStream inputStream) throws Exception {
                return converter.convert(inputStream);
            }
        });
    }



    /**
     * Request.Builder.headers() replaces rather than merges. When the client has shared headers,
     * they are added on top of the request's own headers, overriding any with the same name.
     */
    private Request.Builder addHeadersIfNeed(Request.Builder builder, @Nullable Map<String, String> headers) {
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
        if(!this.headers.isEmpty()){
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }

        }
        return builder;
    }

    /**
     * Affects every request this instance builds from now on, not only the next one.
     */
    public void addHeader(String key, String value) {
        headers.put(key,value);

    }
}
