/*
 * Returns the list of patient id card entries fetched for selection, or an error message with an
 * integer code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;

import java.util.List;

public interface ChosePatientIdCardBackListener {
    void getPatientIdCardSuccess(List<PatientIdCardBean.PatientIdCardInfo> list);
    void httpError(String message, int errorCode);
}
