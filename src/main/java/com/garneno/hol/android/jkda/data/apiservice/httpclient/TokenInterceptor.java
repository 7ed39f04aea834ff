/*
 * Adds an Authorization header to outgoing OkHttp requests, except those whose host matches the
 * excluded one. The token is cached in a field and fetched lazily by getToken, which sends a
 * password-grant request down the same chain. A 401 response triggers one fresh token fetch and a
 * single retry of the original request.
 */
package com.garneno.hol.android.jkda.data.apiservice.httpclient;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {
    private final Context context;

    private String token = "";
    public TokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request orgRequest = chain.request();

        Response response;

        // 这些主机的请求不需要附加token
        if(orgRequest.url().host().contains("partner.example")){
            response = chain.proceed(orgRequest);
        }else {
            // An empty token, as at construction, means the first request fetches one before
            // proceeding.
            if (TextUtils.isEmpty(token)) {
                getToken(chain);
            }
            // addHeader appends, so any Authorization header the request already carried is sent
            // alongside this one.
            Request newRequest = orgRequest.newBuilder()
                    .addHeader("Authorization", token)
                    .build();

            response = chain.proceed(newRequest);

            // Only one retry is made; if the new token also gets 401, that response is returned.
            // The retry is built from the original request, so the rejected header is not carried
            // over.
            if (response.code() == 401) {
                response.close();
                getToken(chain);
                Request retry = orgRequest.newBuilder()
                        .addHeader("Authorization", token)
                        .build();
                response = chain.proceed(retry);
            }

        }


        return response;
    }

    /**
     * Sends the token request through chain.proceed, so it passes only the interceptors after this
     * one and cannot re-enter intercept. It stores "token_type access_token", e.g. "Bearer abc".
     * On a JSONException the trace is printed and token keeps its previous value.
     */
    void getToken(Chain chain) throws IOException {
        String tokenUrl ="https://api.example/oauthserver/oauth/token";
        // Base64.DEFAULT ends the output with a newline; trim removes it so the header value is
        // valid.
        String oauth = Base64.encodeToString(String.format("%s:%s", "CLIENT_ID", "CLIENT_SECRET").getBytes(), Base64.DEFAULT).trim();
        String authorization = String.format("Basic %s", oauth);
        Request request = new Request.Builder()
                .url(tokenUrl)
                .addHeader("Authorization", authorization)
                .post(new FormBody.Builder()
                        .add("grant_type", "password")
                        .add("username", "USERNAME")
                        .add("password", "PASSWORD")
                        .add("scope", "all")
                        .build())
                .build();
        Response response = chain.proceed(request);

        String string = response.body().string();

        try {
            JSONObject jsonObject = new JSONObject(string);
            String tokenType = jsonObject.getString("token_type");
            String tokenValue = jsonObject.getString("access_token");
            token = String.format("%s %s",tokenType,tokenValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
