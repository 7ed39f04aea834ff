/*
 * Delivers one outcome: the typed output through success, or the Throwable through fail.
 */
package com.garneno.hol.android.jkda.reconstruction.function.listener;

/**
 * 获取数据的结果回调
 */

public interface FetchDataListener<T> {
    void success(T output);
    void fail(Throwable throwable);
}
