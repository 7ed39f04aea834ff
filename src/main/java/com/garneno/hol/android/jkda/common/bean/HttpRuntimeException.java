/*
 * Unchecked exception carrying a message, optionally with the Exception that caused it.
 */
package com.garneno.hol.android.jkda.common.bean;

public class HttpRuntimeException extends RuntimeException {
    public HttpRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public HttpRuntimeException(String detailMessage, Exception e) {
        super(detailMessage, e);
    }
}
