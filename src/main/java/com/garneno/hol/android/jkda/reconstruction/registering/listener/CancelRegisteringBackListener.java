/*
 * Cancellation results pass the full response bean on success. Failures come either as a message
 * only through getCancelRegisteringError or through httpError with a code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.CancelRegisteringBean;

public interface CancelRegisteringBackListener {
    void getCancelRegisteringSuccess(CancelRegisteringBean result);
    void getCancelRegisteringError(String message);
    void httpError(String message, int errorCode);
}
