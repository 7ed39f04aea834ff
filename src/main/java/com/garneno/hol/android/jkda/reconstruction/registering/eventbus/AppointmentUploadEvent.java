/*
 * Carries one upload update: a failure flag, a progress number and an
 * AppointmentUploadBack.AFileBean.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.eventbus;

import com.garneno.hol.android.jkda.common.bean.AppointmentUploadBack;

public class AppointmentUploadEvent {
    /**
     * Defaults are false, 0 and null, so an event sent with no setters called reports no error,
     * zero progress and no file.
     */
    private boolean isException;
    private int progressNum;
    private AppointmentUploadBack.AFileBean mAFileBean;

    public boolean isException() {
        return isException;
    }

    public void setException(boolean exception) {
        isException = exception;
    }

    public int getProgressNum() {
        return progressNum;
    }

    public void setProgressNum(int progressNum) {
        this.progressNum = progressNum;
    }

    public AppointmentUploadBack.AFileBean getAFileBean() {
        return mAFileBean;
    }

    public void setAFileBean(AppointmentUploadBack.AFileBean AFileBean) {
        mAFileBean = AFileBean;
    }
}
