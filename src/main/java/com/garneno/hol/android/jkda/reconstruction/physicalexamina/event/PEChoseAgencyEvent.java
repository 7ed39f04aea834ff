package com.garneno.hol.android.jkda.reconstruction.physicalexamina.event;

import com.garneno.hol.android.jkda.data.bean.physicalexamina.CityBean;

/**
 * Posted when an examination centre was picked in the agency chooser.
 */
public class PEChoseAgencyEvent {
    private CityBean cityBean;

    public PEChoseAgencyEvent(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public CityBean getCityBean() {
        return cityBean;
    }
}
