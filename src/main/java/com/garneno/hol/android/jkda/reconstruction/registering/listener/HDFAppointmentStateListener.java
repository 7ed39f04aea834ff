/*
 * Hands back the whole HDFAppointmentStateBean response on success, or an error message with an
 * integer code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.HDFAppointmentStateBean;

public interface HDFAppointmentStateListener {
    void getHDFAppointmentStateSuccess(HDFAppointmentStateBean stateBean);
    void httpError(String message, int errorCode);
}
