/*
 * Event reporting a change to a patient ID card string, optionally flagged as a deletion.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class ChosePatientIdCardChangeEvent {

    private String card;
    private boolean isDelete;

    /**
     * isDelete keeps its default false, so this form reports a non-delete change.
     */
    public ChosePatientIdCardChangeEvent(String card) {
        this.card = card;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public ChosePatientIdCardChangeEvent(String card, boolean isDelete) {
        this.card = card;
        this.isDelete = isDelete;
    }

    public String getCard() {
        return card;
    }
}
