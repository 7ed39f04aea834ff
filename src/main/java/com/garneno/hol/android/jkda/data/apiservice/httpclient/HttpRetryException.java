package com.garneno.hol.android.jkda.data.apiservice.httpclient;

/**
 * 请求重试异常
 */
public class HttpRetryException extends Exception {
}
