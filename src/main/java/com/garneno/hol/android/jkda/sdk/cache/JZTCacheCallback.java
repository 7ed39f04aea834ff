/*
 * Callback that receives either the loaded value of type K or the failure.
 */
package com.garneno.hol.android.jkda.sdk.cache;

public interface JZTCacheCallback<K> {
    void onSuccess(K data);
    void onFail(Throwable t);
}
