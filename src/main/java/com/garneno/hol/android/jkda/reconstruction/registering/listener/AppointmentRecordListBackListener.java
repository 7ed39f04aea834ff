/*
 * Delivers a list of appointment record entries on success, and failures arrive as a message plus
 * an integer error code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.AppointmentRecordBean;

import java.util.List;

/**
 * 功能描述 : 挂号记录列表回调类
 */

public interface AppointmentRecordListBackListener {
    void getAppointmentRecordSuccess(List<AppointmentRecordBean.AppointmentRecordInfo> listData);
    void httpError(String message, int errorCode);
}
