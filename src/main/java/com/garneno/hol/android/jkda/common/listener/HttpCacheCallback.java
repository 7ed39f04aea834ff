package com.garneno.hol.android.jkda.common.listener;

/**
 * Receives the cached response text ("" on a miss) or a failure.
 */
public interface HttpCacheCallback<R> {

    void success(String result);

    void fail(Exception e);
}
