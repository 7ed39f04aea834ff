/*
 * Carries the operator id, doctor id and type for a doctor screen, and writeToBundle puts them
 * under the keys "operatorId", "doctorId" and "type".
 */
package com.garneno.hol.android.jkda.common.activity.params;

import android.os.Bundle;

public class AskDoctorInfoParam implements IParams {
    private String operatorId;
    private int doctorId;
    private int type;

    public AskDoctorInfoParam(String operatorId, int doctorId, int type) {
        this.operatorId = operatorId;
        this.doctorId = doctorId;
        this.type = type;
    }

    @Override
    public Bundle writeToBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("operatorId", operatorId);
        bundle.putInt("doctorId", doctorId);
        bundle.putInt("type", type);
        return bundle;
    }

}
