/*
 * Builds and holds two lazily created Retrofit instances and the Gson they share. The default
 * one's OkHttpClient uses 20-second timeouts, the route interceptor, a persistent cookie jar and
 * JZTInterceptor; the one-hour one uses 10-second timeouts and omits JZTInterceptor. Each getter
 * creates its instance on first use under the class lock. Cancellation acts only on the default
 * instance's client, and getBody reads a request body back as UTF-8 text.
 */
package com.garneno.hol.android.jkda.core.client;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.core.client.converter.gson.GsonConverterFactory;
import com.garneno.hol.android.jkda.core.client.cookieJar.JZTPersistentCookieJar;
import com.garneno.hol.android.jkda.core.client.interceptor.JZTInterceptor;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class JZTApiClient {
    private static Retrofit INSTANCE;
    private static Retrofit ONEHOUR_INSTANCE;
    /**
     * One Gson serves the Retrofit converter and the factory cache, so cached JSON and network
     * JSON parse the same way.
     */
    private static Gson GSON;

    static {
        GSON = new GsonBuilder()
                .disableHtmlEscaping() // 防止特殊字符出现乱码
                .setDateFormat("yyyy-MM-dd HH:mm:ss") // 设置日期格式
                .create();
    }

    private static void buildInstance(boolean oneHour) {
        // Retrofit requires a base URL whose path ends in a slash, so one is appended.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(URLs.URL_BASE + "/");
        List<Converter.Factory> factoryList = customConverter();
        // customConverter returns null, so no custom factory is added; any it returned would sit
        // before Gson, and Retrofit uses the first factory that accepts a type.
        if (customConverter() != null) {
            for (Converter.Factory factory : factoryList) {
                builder.addConverterFactory(factory);
            }
        }
        builder.addConverterFactory(GsonConverterFactory.create(GSON));
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        OkHttpClient client;
        if (oneHour) {
            client = getOneHourClient();
        } else {
            client = getClient();
        }
        builder.client(client);
        // Service interfaces are checked when create is called rather than on first method use.
        builder.validateEagerly(true);
        if (oneHour) {
            ONEHOUR_INSTANCE = builder.build();
        } else {
            INSTANCE = builder.build();
        }
    }

    private static OkHttpClient getClient() {
        // Application interceptors run in the order added, so the route interceptor sees each
        // request before JZTInterceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(ApiConfig.routeInterceptor());
        builder.cookieJar(new JZTPersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(JztApplication.getInstance())));
        builder.addInterceptor(new JZTInterceptor()); // 添加一个请求拦截器（401 后要重发请求，网络拦截器只能 proceed 一次）
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        return builder.build();
    }

    private static OkHttpClient getOneHourClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(ApiConfig.routeInterceptor());
        builder.cookieJar(new JZTPersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(JztApplication.getInstance())));
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        return builder.build();
    }

    public static Retrofit getRetrofit() {
        // The unlocked check avoids locking after the first build; the inner check stops two
        // threads from both building.
        if (INSTANCE == null) {
            synchronized (JZTApiClient.class) {
                if (INSTANCE == null) {
                    buildInstance(false);
                }
            }
        }
        return INSTANCE;
    }

    public static Retrofit getOneHourRetrofit() {
        if (ONEHOUR_INSTANCE == null) {
            synchronized (JZTApiClient.class) {
                if (ONEHOUR_INSTANCE == null) {
                    buildInstance(true);
                }
            }
        }
        return ONEHOUR_INSTANCE;
    }

    private static List<Converter.Factory> customConverter() {
        return null;
    }

    /**
     * Returns the default instance's client, or null if getRetrofit has not run yet; the one-hour
     * client is never returned.
     */
    public static OkHttpClient getOkHttpClient() {
        return INSTANCE == null ? null : (OkHttpClient) INSTANCE.callFactory();
    }

    /**
     * Static synchronized methods share the class lock the getters use, so cancellation waits for
     * any build in progress.
     */
    static synchronized void cancelAll() {
        OkHttpClient okHttpClient = getOkHttpClient();
        if (okHttpClient != null) {
            okHttpClient.dispatcher().cancelAll();
        }
    }

    /**
     * Cancels every queued and running call whose Request.tag() or request URL equals the given key.
     */
    static synchronized void cancelWithTag(String tag) {
        OkHttpClient okHttpClient = getOkHttpClient();
        if (okHttpClient != null) {
            // Queued and running calls come from separate dispatcher lists and are scanned in
            // turn; tag must not be null once any call exists, or equals throws.
            for (Call call : okHttpClient.dispatcher().queuedCalls()) {
                Request tempRequest = call.request();
                if (tag.equals(tempRequest.tag()) || tag.equals(tempRequest.url().toString())) {
                    call.cancel();
                }
            }

            for (Call call : okHttpClient.dispatcher().runningCalls()) {
                Request tempRequest = call.request();
                if (tag.equals(tempRequest.tag()) || tag.equals(tempRequest.url().toString())) {
                    call.cancel();
                }
            }
        }
    }

    public static Gson getGSON() {
        return GSON;
    }

    /**
     * 功    能：获取post或put等方式提交的内容数据<BR>
     */
    public static String getBody(RequestBody requestBody) {
        // Writes the body into an okio Buffer and decodes it as UTF-8; returns null for a null
        // body or when writing throws IOException.
        String jsonData;
        if (requestBody != null) {
            try {
                Buffer buffer = new Buffer();
                if (requestBody != null) {
                    requestBody.writeTo(buffer);
                } else {
                    return null;
                }
                jsonData = buffer.readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return jsonData;
    }


}
