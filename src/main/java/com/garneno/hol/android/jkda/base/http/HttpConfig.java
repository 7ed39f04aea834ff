package com.garneno.hol.android.jkda.base.http;

/**
 * Settings of a BaseHttp: timeouts in milliseconds.
 */
public class HttpConfig {

    public int connectTimeout = 15000;
    public int readTimeout = 30000;
}
