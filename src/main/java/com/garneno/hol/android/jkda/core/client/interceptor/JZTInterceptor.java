/*
 * Adds an access token to outgoing OkHttp requests for two pharmacy routes, then sends them on. If
 * one of those routes answers 401, the request is sent once more with a new token. POST bodies for
 * the haoyao_route URL get the token inside the JSON params field. Requests whose URL contains
 * api.pharmacy.example get it as a query parameter. Tokens come first from shared preferences
 * under KEY_TOKEN, else from a blocking Retrofit call, tried up to three times, and the first
 * non-empty result is cached there.
 */
package com.garneno.hol.android.jkda.core.client.interceptor;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.activity.orders.Token.Token;
import com.garneno.hol.android.jkda.core.client.JZTApiClient;
import com.garneno.hol.android.jkda.core.client.service.ehaoyao.result.EHaoYaoBody;
import com.garneno.hol.android.jkda.core.client.service.order.OrderService;
import com.garneno.hol.android.jkda.utils.GlobalUtil;
import com.garneno.hol.android.jkda.utils.LoggerUtils;
import com.garneno.hol.android.jkda.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.httpclient.util.URIUtil;

import retrofit2.Call;
import retrofit2.Retrofit;

public class JZTInterceptor implements Interceptor {

    /**
     * Shared-preferences key for the cached token; getDynamicToken reads it and getTokenFromServer
     * writes it.
     */
    public static final String KEY_TOKEN = "ehaoyao_token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        Request.Builder builder = request.newBuilder();
        // The tag holds the URL as it was before any token rewrite below.
        builder.tag(url);
        boolean is_haoyao_route = false;
        if (url != null) {
            // Only these two branches set is_haoyao_route, so any other request passes through
            // unchanged and is never retried. For example, the api.mall.pharmacy.example URLs do
            // not contain api.pharmacy.example and fall through.
            if (url.contains("haoyao_route") && "POST".equals(request.method())) {
                is_haoyao_route = true;
                reBuildBody(request, builder, "app_998");
            } else if (url.contains("api.pharmacy.example")) {
                is_haoyao_route = true;
                url = handleParamsInUrl(url);
                builder.url(url);
            }
        }
        // The request is built after the rewrite, so the log line and the call both see the new
        // URL.
        request = builder.build();
        // 不输出查询参数，避免 token 写入日志
        LoggerUtils.i(getClass().getSimpleName(), "url = " + request.url().newBuilder().query(null).build());
        Response response = chain.proceed(request);
        // There is at most one retry; if no token can be obtained, the original 401 response is
        // returned.
        if (is_haoyao_route && response.code() == 401) {
            String token = getTokenFromServer();
            if (!StringUtils.isEmpty(token)) {
                Request.Builder sessionIdBuilder = request.newBuilder();
                sessionIdBuilder.url(replaceUrlWithNewToken(request.url().toString(), token));
                // The first response is closed before the second proceed so its body is released.
                response.close();
                response = chain.proceed(sessionIdBuilder.build());
            }
        }
        return response;
    }

    private void reBuildBody(Request source, Request.Builder requestBuilder, String newSessionId) throws IOException {
        // Bodies of unknown length (-1) or length 0 are left as sent.
        if (source.body() != null && source.body().contentLength() > 0) {
            String body = JZTApiClient.getBody(source.body());
            body = checkTokenAtPost(body, newSessionId);
            // A null result from checkTokenAtPost means no params or no token, so the original
            // body stays.
            if (!StringUtils.isEmpty(body)) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
                reBuildHeaders(requestBody, requestBuilder);
                requestBuilder.post(requestBody);
            }
        }
    }


    /**
     * Content-Length and Transfer-Encoding exclude each other; whichever applies to the new body
     * replaces the other.
     */
    private void reBuildHeaders(RequestBody body, Request.Builder requestBuilder) {
        if (body != null) {
            try {
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    requestBuilder.header("Content-Type", contentType.toString());
                }
                long contentLength = body.contentLength();
                if (contentLength != -1) {
                    requestBuilder.header("Content-Length", Long.toString(contentLength));
                    requestBuilder.removeHeader("Transfer-Encoding");
                } else {
                    requestBuilder.header("Transfer-Encoding", "chunked");
                    requestBuilder.removeHeader("Content-Length");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For a URL with no query, ".../addresses" with token T becomes
     * ".../addresses?access_token=T". If the token is empty, the URL comes back unchanged.
     */
    private String handleParamsInUrl(String url) {
        String newToken = getDynamicToken();
        if (!StringUtils.isEmpty(newToken)) {
            String param = URIUtil.getQuery(url);
            if (param == null) {
                url = url + "?" + "access_token=" + newToken;
            } else {
                url = checkParamsInUrl(url, newToken);
            }
        }
        return url;
    }

    /**
     * For ".../x?a=1" with token T, the result is ".../x?a=1&access_token=T".
     */
    private String checkParamsInUrl(String url, String newToken) {
        if (url.contains("access_token")) {
            return replaceUrlWithNewToken(url, newToken);
        } else {
            url = url + "&" + "access_token=" + newToken;
        }
        return url;
    }

    /**
     * The URL is cut at the first '?' and its query rebuilt by resolveParams, so "x?a=1&token=old"
     * becomes "x?a=1&token=new". A URL with no query gets "?token=new" appended.
     */
    private String replaceUrlWithNewToken(String url, String newToken) {
        String oldParam = URIUtil.getQuery(url);
        if (oldParam == null) {
            return url + "?token=" + newToken;
        }
        oldParam = resolveParams(oldParam, newToken);
        url = url.split("\\?")[0] + "?" + oldParam;
        return url;
    }

    /**
     * Parses the body as EHaoYaoBody JSON, edits only its params string and re-serializes it. An
     * empty newToken falls back to getDynamicToken, and null is returned when parsing gives null,
     * params is empty, or no token is available.
     */
    private String checkTokenAtPost(String body, String newToken) {
        EHaoYaoBody eHaoYaoBody = JZTApiClient.getGSON().fromJson(body, EHaoYaoBody.class);
        if (eHaoYaoBody != null) {
            String params = eHaoYaoBody.getParams();
            if (!StringUtils.isEmpty(params)) {
                if (StringUtils.isEmpty(newToken)) {
                    newToken = getDynamicToken();
                }
                if (!StringUtils.isEmpty(newToken)) {
                    if (params.contains("token=")) {//已有token
                        params = resolveParams(params, newToken);
                    } else {
                        params = params + "&token=" + newToken;
                    }
                    eHaoYaoBody.setParams(params);
                    return JZTApiClient.getGSON().toJson(eHaoYaoBody);
                }
            }
        }
        return null;
    }

    /**
     * Prefers the cached token and only goes to the network when the cache is empty; the result
     * can still be null or empty.
     */
    private String getDynamicToken() {
        String token = GlobalUtil.sharedPreferencesRead(JztApplication.getInstance(), KEY_TOKEN);
        if (StringUtils.isEmpty(token)) {
            token = getTokenFromServer();
        }
        return token;
    }

    /**
     * Replaces the value of every pair whose key equals "token" ignoring case, keeping the key's
     * case, so "a=1&TOKEN=old" becomes "a=1&TOKEN=new". If there is no such key, "&token=new" is
     * appended, so "a=1" becomes "a=1&token=new". An empty newToken returns the input unchanged.
     */
    private String resolveParams(String oldParam, String newToken) {
        if (!StringUtils.isEmpty(newToken)) {
            String[] params = oldParam.split("&");
            StringBuilder sb = new StringBuilder();
            int length = params.length;
            boolean containToken = false;
            for (int i = 0; i < length; i++) {
                String param = params[i];
                // A pair with no '=' leaves the whole pair in keyValue[0].
                String keyValue[] = param.split("=");
                if (keyValue[0].equalsIgnoreCase("token")) {
                    containToken = true;
                    param = keyValue[0] + "=" + newToken;
                }
                sb.append(param);
                if (i < length - 1) {
                    sb.append("&");
                }
            }
            if (!containToken) {
                sb.append("&token=" + newToken);
            }
            oldParam = sb.toString();
        }
        return oldParam;
    }

    private String getTokenFromServer() {
        String newToken = null;
        // 最多获取三次
        int load = 0;
        // Three attempts; after three failures the last, empty or null, result is returned and
        // nothing is saved.
        while (load < 3) {
            load++;
            newToken = fetchTokenFromOnline();
            if (!StringUtils.isEmpty(newToken)) {
                // 把 token 保存到本地
                GlobalUtil.sharedPreferencesSaveOrUpdate(JztApplication.getInstance(), KEY_TOKEN, newToken);
                return newToken;
            }
        }
        return newToken;
    }

    /**
     * Runs a blocking Retrofit call on the interceptor's thread. A non-successful response or an
     * IOException yields null.
     */
    private String fetchTokenFromOnline() {
        String newToken = null;
        Retrofit retrofit = JZTApiClient.getRetrofit();
        OrderService orderService = retrofit.create(OrderService.class);
        Call<Token> call = orderService.getToken(URLs.FETCH_TOKEN);
        try {
            retrofit2.Response<Token> loginResponse = call.execute();
            if (loginResponse.isSuccessful()) {
                Token sessionIdResult = loginResponse.body();
                newToken = sessionIdResult.getToken();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newToken;
    }


}
