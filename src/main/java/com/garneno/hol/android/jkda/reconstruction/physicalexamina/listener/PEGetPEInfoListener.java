/*
 * Receives the info request's outcome: the PEInfoBean on success, or an error message.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.listener;

import com.garneno.hol.android.jkda.data.bean.physicalexamina.PEInfoBean;

public interface PEGetPEInfoListener {
    void onGetPEInfoSuccess(PEInfoBean peInfoBean);
    void onGetPEInfoError(String message);
}
