/*
 * Two kinds of result arrive here: a list of doctor details, and one DoctorMarkSourceBean (not a
 * list, despite its parameter name). Failures come through httpError.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.bean.DoctorMarkSourceBean;

import java.util.List;

public interface DoctorDetailListBackListener {
    void getDoctorDetailSuccess(List<DoctorInfoBean.Doctors> listData);
    void getDoctorMarkSourceSucess(DoctorMarkSourceBean listData);
    void httpError(String message, int errorCode);
}
