/*
 * Empty event class recognised by type alone, with nothing to read.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class VideoOrderListRefreshNowEvent {

    public VideoOrderListRefreshNowEvent() {

    }
}
