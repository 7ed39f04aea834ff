package com.garneno.hol.android.jkda.common.activity.params;

import android.os.Bundle;

/**
 * Packs two boolean flags into a Bundle. The one-argument constructor leaves isHome false, so the
 * bundle then holds "isHome" as false.
 */
public class PeiZhenParam implements IParams {

    private boolean isHome;
    private boolean isPersonalCenter;

    public PeiZhenParam(boolean isPersonalCenter) {
        this.isPersonalCenter = isPersonalCenter;
    }

    public PeiZhenParam(boolean isHome, boolean isPersonalCenter) {
        this.isHome = isHome;
        this.isPersonalCenter = isPersonalCenter;
    }

    @Override
    public Bundle writeToBundle() {
        Bundle bundle  =  new Bundle();
        bundle.putBoolean("isHome",isHome);
        bundle.putBoolean("isPersonalCenter",isPersonalCenter);
        return bundle;
    }
}
