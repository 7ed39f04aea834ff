/*
 * Marker event with no data, distinguished solely by type.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class PatientIdCardChangeEvent {

    public PatientIdCardChangeEvent() {

    }
}
