/*
 * Event holding a single int type that distinguishes which appointment record list it concerns.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class AppointmentRecordList {

    private int type;

    public AppointmentRecordList(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
