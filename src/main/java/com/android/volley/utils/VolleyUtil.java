/*
 * Keeps one Volley request queue for the whole process, made on first use with a HurlStack whose
 * rewriter sends each request's address through ApiConfig.route before it is opened.
 */
package com.android.volley.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.garneno.hol.android.jkda.common.api.ApiConfig;

/**
 * Holds the app's one Volley request queue. Its requests go to ApiConfig.route of their address.
 */
public class VolleyUtil {

    private static final VolleyUtil instance = new VolleyUtil();

    private RequestQueue queue;

    public static VolleyUtil getInstance() {
        return instance;
    }

    /**
     * synchronized keeps two first callers from each making a queue, and the application context
     * keeps the queue from holding an activity.
     */
    public synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return ApiConfig.route(originalUrl);
                }
            }));
        }
        return queue;
    }
}
