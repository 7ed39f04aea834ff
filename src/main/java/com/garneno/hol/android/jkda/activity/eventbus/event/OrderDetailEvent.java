/*
 * Event with no fields; its presence is the only information.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class OrderDetailEvent {

    public OrderDetailEvent() {

    }
}
