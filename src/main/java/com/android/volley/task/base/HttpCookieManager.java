package com.android.volley.task.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps the cookies the servers set, by name, in the preferences that SimpleJsonRequest sends back
 * as its Cookie header.
 */
public class HttpCookieManager {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SimpleJsonRequest.SHARED_PREFERENCES_KEY_COOKIE, Context.MODE_PRIVATE);
    }

    /**
     * Stores each "name=value; Path=/; ..." header line as name -> value.
     */
    public static void setCookies(Context context, String[] cookies) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String cookie : cookies) {
            String pair = cookie.split(";")[0];
            int eq = pair.indexOf('=');
            if (eq > 0) {
                editor.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        editor.apply();
    }

    public static Map<String, ?> getCurrentCookieMap(Context context) {
        return prefs(context).getAll();
    }
}
