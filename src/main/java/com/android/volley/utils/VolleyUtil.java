package com.android.volley.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class VolleyUtil {

    private static final VolleyUtil instance = new VolleyUtil();

    private RequestQueue queue;

    public static VolleyUtil getInstance() {
        return instance;
    }

    public synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
