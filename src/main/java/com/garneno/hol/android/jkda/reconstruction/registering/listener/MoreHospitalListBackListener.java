/*
 * Receives a hospital list of HospitalInfoBean.HospitalInfo entries, or an error message with an
 * integer code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;

import java.util.List;

public interface MoreHospitalListBackListener {
    void getHospatilSuccess(List<HospitalInfoBean.HospitalInfo> listData);
    void httpError(String message, int errorCode);
}
