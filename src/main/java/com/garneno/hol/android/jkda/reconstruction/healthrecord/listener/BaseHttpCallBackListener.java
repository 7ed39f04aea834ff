/*
 * Shared failure callback that receives a caller-supplied int tag and the exception.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener;

public interface BaseHttpCallBackListener {
    void fail(int tag, Exception e);
}
