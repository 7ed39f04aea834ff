/*
 * Field-less event; only its type carries meaning to listeners.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class GameNextEvent {
    public GameNextEvent() {
    }
}
