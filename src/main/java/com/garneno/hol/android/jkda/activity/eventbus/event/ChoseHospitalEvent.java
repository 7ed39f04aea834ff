/*
 * Event carrying the HospitalInfo a user picked, passed unchanged from constructor to getter.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

import com.garneno.hol.android.jkda.common.bean.HospitalInfoBean;

public class ChoseHospitalEvent {

    private HospitalInfoBean.HospitalInfo hospitalInfo;

    /**
     * The reference is stored as given; a null argument yields a null getter result.
     */
    public ChoseHospitalEvent(HospitalInfoBean.HospitalInfo hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    public HospitalInfoBean.HospitalInfo getHospitalInfo() {
        return hospitalInfo;
    }
}
