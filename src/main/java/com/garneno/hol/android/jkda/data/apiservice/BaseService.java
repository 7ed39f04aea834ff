/*
 * Base for services that keep the shared HttpClient in a protected field for subclasses.
 */
package com.garneno.hol.android.jkda.data.apiservice;

import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;

/**
 * 所有Service的基类
 */

public class BaseService {

    protected HttpClient client;

    public BaseService(HttpClient client) {
        this.client = client;
    }
}
