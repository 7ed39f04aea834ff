package com.garneno.android.platform.http;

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

import java.util.Map;

/**
 * Turns a Volley error object into a short Chinese message for display to the user.
 */
public class VolleyErrorHelper {

    /**
     * Returns appropriate message which is to be displayed to the user against
     * the specified error object.
     *
     * @param error
     * @param context
     * @return
     */
    public static String getMessage(Object error, Context context) {
        // Timeouts get their own message and are checked before the server and network groups. Any
        // error outside these groups, including null, ends as "未知异常".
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
     *
     * @param error
     * @return
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     *
     * @param error
     * @return
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock
     * message or to show a message retrieved from the server.
     *
     * @param err
     * @param context
     * @return
     */
    private static String handleServerError(Object err, Context context) {
        // The cast holds because isServerProblem only accepts ServerError and AuthFailureError,
        // both Volley errors.
        VolleyError error = (VolleyError) err;

        // Stays as the result when there is no HTTP response at all.
        String message = "未知异常";
        NetworkResponse response = error.networkResponse;

        if (response != null) {
            switch (response.statusCode) {
                case 401:
                case 422:
                    // For 401 and 422 the body is read as a flat JSON object of strings, and its
                    // "error" value is shown. An empty body makes Gson return null, and unparsable
                    // JSON throws. Both fall back to Volley's own message.
                    try {
                        Gson gson = new Gson();
                        // Decodes the body with the platform default charset.
                        String respMsg =new String(response.data);
                        Map<String,  String> result = gson.fromJson(respMsg, new TypeToken<Map<String, String>>() {}.getType());
                        if (result != null && result.containsKey("error")) {
                            message = result.get("error");
                        }else {
                            message = error.getMessage();
                        }
                    } catch (Exception e) {
                        message = error.getMessage();
                        e.printStackTrace();
                    }
                    break;
                case 408:
                    message = "连接服务器超时, 408";
                    break;
                case 403:
                    message = "拒绝访问, 403";
                    break;
                case 404:
                    message = "网页不存在, 404";
                    break;
                // Other codes keep the status for diagnosis, e.g. 500 gives "未知异常, 500".
                default:
                    message = "未知异常, " + response.statusCode;
            }
        }
        return message;
    }
}
