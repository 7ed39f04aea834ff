/*
 * Payload-free event identified only by its class.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class OrderListRefreshEvent {

    public OrderListRefreshEvent() {

    }
}
