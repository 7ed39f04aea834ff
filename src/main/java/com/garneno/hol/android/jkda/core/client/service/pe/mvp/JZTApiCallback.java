/*
 * Receives a call's outcome: either a typed result or a throwable.
 */
package com.garneno.hol.android.jkda.core.client.service.pe.mvp;

public interface JZTApiCallback<R> {
    void onSuccess(R result);
    void onError(Throwable errorMsg);
}
