/*
 * Collects one request's data in three insertion-ordered maps that BaseHttp reads directly;
 * putting a key again replaces its earlier value.
 */
package com.garneno.hol.android.jkda.base.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields, files and headers of one BaseHttp request.
 */
public class HttpParams {

    public final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    public final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    public final Map<String, String> headers = new LinkedHashMap<String, String>();

    /**
     * A null value is kept here and sent by BaseHttp as an empty string.
     */
    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    public void putHeaders(String key, String value) {
        headers.put(key, value);
    }
}
