/*
 * Callbacks for loading doctor information: a result bean on success, or an event code and message
 * on failure.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.listener;

import com.garneno.hol.android.jkda.common.bean.DoctorInformationMainBean;

public interface DoctorInformationListener {

    void getDataSuccess(DoctorInformationMainBean resultBean);

    void fail(int event, String msg);
}
