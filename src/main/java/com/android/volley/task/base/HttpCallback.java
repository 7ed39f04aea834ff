/*
 * Receives a request's parsed result via success, or its exception via fail.
 */
package com.android.volley.task.base;

public interface HttpCallback<R> {

    void success(R data);

    void fail(Exception e);

}
