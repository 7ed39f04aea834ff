package com.android.volley.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class VolleyErrorHelper {
    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     */
    public static String getMessage(Object error, Context context) {
        // The first matching check wins, so reordering these branches changes which message a
        // given error gets.
        if (error instanceof TimeoutError) {
            return "连接超时";
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return "没有网络";
        } else if (error instanceof IllegalArgumentException) {
            return "请求参数错误";
        }
        return "未知异常";
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     */
    private static String handleServerError(Object err, Context context) {
        // The cast holds only because getMessage calls this after isServerProblem matched a
        // VolleyError subclass.
        VolleyError error = (VolleyError) err;
        String result = "未知异常";
        NetworkResponse response = error.networkResponse;
        // With no response the generic message is returned without a status code.
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                    // Known codes append the number, e.g. 404 gives "网页不存在, 404".
                    result = "网页不存在, " + 404;
                    break;
                case 408:
                    result = "连接服务器超时, " + 408;
                    break;
                case 403:
                    result = "拒绝访问, " + 403;
                    break;
                case 401:
                case 422:
                    // Prefer the "error" field of a JSON body; fall back to the exception message
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<Map<String,String>>(){}.getType();
                        // Decodes with the platform default charset; a null body throws here and
                        // lands in the catch below.
                        String dataStr = new String(response.data);
                        // A body that is not a JSON object of strings throws and falls back to the
                        // exception message.
                        Map<String, String> apiError = gson.fromJson(dataStr, type);

                        if (apiError != null && apiError.containsKey("error")) {
                            result = apiError.get("error");
                        } else {
                            // The result can be null here, as it can when "error" maps to null.
                            result = error.getMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = error.getMessage();
                    }
                    break;
                default:
                    result = "未知异常, " + response.statusCode;
                    break;
            }
        }

        return result;
    }
}
