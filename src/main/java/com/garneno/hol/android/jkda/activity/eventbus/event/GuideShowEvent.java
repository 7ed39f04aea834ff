/*
 * Marker event with no state; listeners match on its class.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class GuideShowEvent {

    public GuideShowEvent() {
    }
}
