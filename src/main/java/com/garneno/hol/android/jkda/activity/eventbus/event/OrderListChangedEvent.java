/*
 * Event carrying one int position captured at construction and never changed afterwards.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class OrderListChangedEvent {

    private int currentPosition;

    public OrderListChangedEvent(int currentPosition){
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
