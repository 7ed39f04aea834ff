package com.garneno.hol.android.jkda.data.apiservice.httpclient;

/**
 * A reply with a non-2xx HTTP status.
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
