/*
 * Pairs each supported HTTP verb with Volley's Request.Method code, read back through
 * getMethodValue when building requests.
 */
package com.android.volley.task.base;

import com.android.volley.Request;

public enum JztHttpMethod {
    GET(Request.Method.GET),
    POST(Request.Method.POST),
    PUT(Request.Method.PUT),
    DELETE(Request.Method.DELETE);

    private int value;

    public int getMethodValue() {
        return this.value;
    }

    private JztHttpMethod(int value) {
        this.value = value;
    }
}
