/*
 * Signal class with no data; receivers react to its type alone.
 */
package com.garneno.hol.android.jkda.activity.eventbus;

public class ShowGameLogoEvent {
    public ShowGameLogoEvent() {
    }
}
