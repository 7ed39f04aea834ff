/*
 * Stateless event class; subscribers act on its type alone.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class OrderListDataChangedEvent {

    public OrderListDataChangedEvent() {

    }
}
