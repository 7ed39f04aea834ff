/*
 * Data-free event; its class is the only signal it carries.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

/**
 * @see VideoOrderListRefreshNowEvent
 */
public class VideoOrderListRefreshEvent {

    public VideoOrderListRefreshEvent() {
        
    }
}
