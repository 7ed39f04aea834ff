/*
 * Three callbacks (submitSuccess, submitError and disposeSuccess) each receive a
 * SubmitApponitmentInfoBean, while other failures use httpError with a message and code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.SubmitApponitmentInfoBean;

public interface SubmitApponitmentInfoListener {
    void submitSuccess(SubmitApponitmentInfoBean appointmentInfoBean);
    void submitError(SubmitApponitmentInfoBean appointmentInfoBean);
    void disposeSuccess(SubmitApponitmentInfoBean appointmentInfoBean);
    void httpError(String message, int errorCode);
}
