/*
 * Data-free event whose type is the whole message.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class GameSecondEvent {
    public GameSecondEvent() {
    }
}
