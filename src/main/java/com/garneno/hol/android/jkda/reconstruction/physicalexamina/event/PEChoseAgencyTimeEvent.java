package com.garneno.hol.android.jkda.reconstruction.physicalexamina.event;

/**
 * Posted when an examination day was picked; time is that day as yyyy-MM-dd.
 */
public class PEChoseAgencyTimeEvent {
    private String time;

    public PEChoseAgencyTimeEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
