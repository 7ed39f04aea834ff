/*
 * Screen callbacks: bindDatas receives a loaded DoctorInformationMainBean, and showError receives
 * a failure code and message.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.view;

import com.garneno.hol.android.jkda.common.bean.DoctorInformationMainBean;

public interface DoctorInformationView {
    void bindDatas(DoctorInformationMainBean mainBean);
    void showError(int errorCode, String message);
}
