/*
 * A Volley StringRequest that carries cookies: Set-Cookie lines of each reply go to
 * HttpCookieManager, and each outgoing request builds its Cookie header from the COOKIE_PREFERENCE
 * shared preferences. It sets a 30-second timeout with three retries, or none when asked, and
 * turns a 304 reply into an HttpRuntimeException.
 */
package com.android.volley.task.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garneno.hol.android.jkda.common.bean.HttpRuntimeException;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;

import java.util.HashMap;
import java.util.Map;

public class SimpleJsonRequest extends StringRequest {
    private static final String TAG = SimpleJsonRequest.class.getName();

    /**
     * For a json request we set the default socket timeout to 30 seconds.
     */
    private static final int SOCKET_TIMEOUT = 30000;

    /**
     * Needed after construction to read the cookie preferences and to store cookies from replies.
     */
    private Context context;

    /**
     * 默认重试3次，isDelRetry为true时不重试.
     */
    public SimpleJsonRequest(Context context, int method, String url,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener, boolean isDelRetry) {
        super(method, url, listener, errorListener);
        this.context = context;
        // DefaultRetryPolicy takes timeout, retry count and backoff multiplier: true gives a
        // single 30-second attempt, false allows three more tries, and with multiplier 1 Volley
        // doubles the timeout each time, 30 s then 60 s, 120 s, 240 s.
        if (isDelRetry) {
            setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1));
        } else {
            setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 3, 1));
        }
    }

    public SimpleJsonRequest(Context context, int method, String url,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        this(context, method, url, listener, errorListener, false);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Cookies are stored before the 304 check, so a 304 reply still updates them before the
        // exception is thrown.
        parseNetworkCookie(response);
        Response<String> ret = super.parseNetworkResponse(response);
        if (response.statusCode == 304) {
            // not allowed to use this
            throw new HttpRuntimeException("304 not allowed");
        }
        return ret;
    }

    /**
     * 保存cookie.
     *
     * @param response
     */
    private void parseNetworkCookie(NetworkResponse response) {
        Map<String, String> cookie = response.headers;
        for (String key : cookie.keySet()) {
            if (key.equalsIgnoreCase("set-cookie")) {
                // Several cookies in one header value are split on newlines, and each line goes to
                // HttpCookieManager as its own cookie.
                String[] cookies = cookie.get(key).split("\n");
                HttpCookieManager.setCookies(context, cookies);
            }
        }
    }

    public static final String SHARED_PREFERENCES_KEY_COOKIE = "COOKIE_PREFERENCE";

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        SharedPreferences preference = context.getSharedPreferences(
                SHARED_PREFERENCES_KEY_COOKIE, Context.MODE_PRIVATE);
        // 将其顺序插入到headers中
        Map<String, ?> cookieMap = preference.getAll();
        StringBuffer stringBuffer = new StringBuffer();
        String sp = "";
        // Joins every stored entry as key=value with ; between, e.g. a=1;b=2; each stored value
        // must be a String or the cast fails, and with nothing stored the Cookie header is empty.
        for (String currentKey : cookieMap.keySet()) {
            String currentValue = (String) cookieMap.get(currentKey);
            stringBuffer.append(sp).append(currentKey).append("=").append(currentValue);
            sp = ";";
        }
        headers.put("Cookie", stringBuffer.toString());
        return headers;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        LoggerUtils.d(TAG, "parseNetworkError");
        return super.parseNetworkError(volleyError);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        LoggerUtils.d(TAG, "getBody");
        return super.getBody();
    }
}
