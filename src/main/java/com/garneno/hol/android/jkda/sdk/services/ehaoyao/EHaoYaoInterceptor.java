/*
 * Adds a pharmacy access token to outgoing requests and retries once after a 401. POSTs to
 * haoyao_route get the token written into the params of their JSON body, which is then re-signed;
 * URLs on the pharmacy API host get it as a query parameter. Tokens are cached in SPUtils under
 * KEY_TOKEN, and on a cache miss they are fetched with a blocking call, tried up to three times.
 */
package com.garneno.hol.android.jkda.sdk.services.ehaoyao;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.sdk.base.SynClient;
import com.garneno.hol.android.jkda.sdk.base.core.ApiClent;
import com.garneno.hol.android.jkda.sdk.base.core.ApiConfig;
import com.garneno.hol.android.jkda.sdk.bean.ehaoyao.EHaoYaoBody;
import com.garneno.hol.android.jkda.sdk.bean.token.EHaoYaoToken;
import com.garneno.hol.android.jkda.sdk.services.token.TokenService;
import com.garneno.hol.android.jkda.sdk.utils.ParseUtils;
import com.garneno.hol.android.jkda.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.httpclient.util.URIUtil;

import retrofit2.Call;
import retrofit2.Retrofit;

public class EHaoYaoInterceptor implements Interceptor {

    /**
     * SPUtils key for the cached token, written by getTokenFromServer and read by getDynamicToken.
     */
    public static final String KEY_TOKEN = "ehaoyao_token";
    private Context cxt;
    /**
     * HTML escaping is off so that = and & in params are written as is, not as unicode escapes,
     * when the body is re-serialized.
     */
    private Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    public EHaoYaoInterceptor(Context cxt) {
        this.cxt = cxt;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        Request.Builder  builder = request.newBuilder();
        builder.tag(url);
        boolean is_haoyao_route = false;
        if (url != null) {
            // Only POSTs have their body rewritten; a GET to haoyao_route falls through to the
            // host check below.
            if (url.contains("haoyao_route") && "POST".equals(request.method())) {
                is_haoyao_route = true;
                // A constant token is passed here. checkTokenAtPost only consults the cache or the
                // server when the passed token is empty.
                reBuildBody(request, builder, "APP_TOKEN_PLACEHOLDER");
            } else if (url.contains("api.pharmacy.example")) {
                is_haoyao_route = true;
                url = handleParamsInUrl(url);
                builder.url(url);
            }
        }

        request = builder.build();
        Response response = chain.proceed(request);
        // token 失效时重新获取 token 并重试一次
        if (is_haoyao_route && response.code() == 401) {
            String newToken = getTokenFromServer();
            if (!TextUtils.isEmpty(newToken)) {
                Request.Builder builder1 = request.newBuilder();
                builder1.url(replaceUrlWithNewToken(request.url().toString(), newToken));
                // The first response is closed before proceeding again so that its connection and
                // body are released.
                response.close();
                response = chain.proceed(builder1.build());
            }
        }
        return response;
    }

    private void reBuildBody(Request request, Request.Builder  builder, String newToken) throws IOException {
        // contentLength is -1 when unknown, so only bodies of known positive length are rewritten;
        // others are sent unchanged.
        if (request.body() != null && request.body().contentLength() > 0) {
            String body = ParseUtils.getBody(request.body());
            body = checkTokenAtPost(body, newToken);
            // A null result (no params or no token) leaves the original body on the builder.
            if (!TextUtils.isEmpty(body)) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
                ParseUtils.reBuildHeaders(requestBody, builder);
                builder.post(requestBody);
            }
        }
    }

    /**
     * Without a query, ?access_token=T is appended. With a query, checkParamsInUrl decides, e.g.
     * …?page=1 becomes …?page=1&access_token=T. If no token is obtained, the URL is returned
     * unchanged.
     */
    private String handleParamsInUrl(String url){
        String newToken = getDynamicToken();
        if (!TextUtils.isEmpty(newToken)) {
            String params = URIUtil.getQuery(url);
            if (params == null) {
                url = url + "?access_token=" + newToken;
            } else {
                url = checkParamsInUrl(url, newToken);
            }
        }
        return url;
    }

    private  String checkParamsInUrl(String url, String newToken) {
        if (url.contains("access_token")) {
            url = replaceUrlWithNewToken(url, newToken);
        } else {
            url += "&access_token=" + newToken;
        }
        return url;
    }

    /**
     * Keeps everything before the first '?' and rebuilds the query through resolveParams. A URL
     * with no query gets ?token= appended rather than access_token.
     */
    private String replaceUrlWithNewToken(String url, String newToken){
        String query = URIUtil.getQuery(url);
        if (query == null) {
            return url + "?token=" + newToken;
        }
        String newParams = resolveParams(query, newToken);
        return url.split("\\?")[0] + "?" + newParams;
    }

    /**
     * Gson fills the fields directly, so the received sign stays until setParams recomputes it
     * over the updated params. Returns null when the body parses to nothing, params are empty, or
     * no token can be obtained.
     */
    private String checkTokenAtPost(String body, String newToken){
        String result = null;
        EHaoYaoBody eHaoYaoBody = gson.fromJson(body, EHaoYaoBody.class);
        if (eHaoYaoBody != null) {
            String params = eHaoYaoBody.getParams();
            if (!TextUtils.isEmpty(params)) {
                if (TextUtils.isEmpty(newToken)) {
                    newToken = getDynamicToken();
                }
                if (!TextUtils.isEmpty(newToken)) {
                    // Also matches access_token=, whose value resolveParams then replaces under
                    // that same key.
                    if (params.contains("token=")) {
                        params = resolveParams(params, newToken);
                    } else {
                        params = params + "&token=" + newToken;
                    }
                    eHaoYaoBody.setParams(params);
                    result = gson.toJson(eHaoYaoBody);
                }
            }
        }
        return result;
    }

    private String getDynamicToken() {
        String tokenValue = SPUtils.read(cxt, KEY_TOKEN);
        if (TextUtils.isEmpty(tokenValue)) {
            tokenValue = getTokenFromServer();
        }
        return tokenValue;
    }

    /**
     * Replaces the value of every token or access_token entry, comparing keys ignoring case and
     * keeping them as written, and appends &token= if none exists. E.g. a=1&Token=old becomes
     * a=1&Token=new, and a=1 becomes a=1&token=new. An empty token leaves params unchanged.
     */
    private String resolveParams(String params, String newToken) {
        if (!TextUtils.isEmpty(newToken)) {
            String[] nodes = params.split("&");
            StringBuilder stringBuilder = new StringBuilder();
            int length = nodes.length;
            boolean hasToken = false;
            for (int i = 0; i < length; i++) {
                String node = nodes[i];
                // An entry without = gives its whole text as the key. For a match the old value is
                // dropped entirely, so token=x=y becomes token=new.
                String[] keyAndValue = node.split("=");
                if (keyAndValue[0].equalsIgnoreCase("token") || keyAndValue[0].equalsIgnoreCase("access_token")) {
                    hasToken = true;
                    node = keyAndValue[0] + "=" + newToken;
                }
                stringBuilder.append(node);
                if (i < length -1) {
                    stringBuilder.append("&");
                }
            }
            if (!hasToken) {
                stringBuilder.append("&token=" + newToken);
            }
            params = stringBuilder.toString();
        }
        return params;
    }

    /**
     * Stops at the first non-empty token and stores it under KEY_TOKEN. After three failures it
     * returns the last result, null or empty, and stores nothing.
     */
    private String getTokenFromServer() {
        String result = null;
        int retryCount = 0;
        while (retryCount < 3) {
            retryCount ++;
            result = fetchTokenFromOnline();
            if (!TextUtils.isEmpty(result)) {
                SPUtils.saveOrUpdate(cxt, KEY_TOKEN, result);
                break;
            }
        }
        return result;
    }

    /**
     * Builds a separate synchronous Retrofit client on the configured host and blocks on the token
     * call, on whichever thread runs the intercepted request. An IOException or a non-2xx status
     * yields null.
     */
    private String fetchTokenFromOnline() {
        String result = null;
        Retrofit retrofit = new SynClient(new ApiClent(ApiConfig.getInstance().getHOST()), cxt).getRetrofit();
        TokenService tokenService = retrofit.create(TokenService.class);
        Call<EHaoYaoToken> eHaoYaoTokenCall = tokenService.getEHaoYaoToken();
        try {
            retrofit2.Response<EHaoYaoToken> execute = eHaoYaoTokenCall.execute();
            if (execute.isSuccessful()) {
                result = execute.body().getToken();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
