/*
 * Bundles an exam center id and a tcId as strings under keys that match the field names.
 */
package com.garneno.hol.android.jkda.common.activity.params;

import android.os.Bundle;

public class PEComboDetailParam implements IParams {
    private String examCenterId;
    private String tcId;

    public PEComboDetailParam(String examCenterId, String tcId) {
        this.examCenterId = examCenterId;
        this.tcId = tcId;
    }

    @Override
    public Bundle writeToBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("examCenterId", examCenterId);
        bundle.putString("tcId", tcId);
        return bundle;
    }

}
