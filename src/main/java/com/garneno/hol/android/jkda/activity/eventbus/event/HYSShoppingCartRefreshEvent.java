/*
 * Empty event class used purely as a type signal for a refresh.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

public class HYSShoppingCartRefreshEvent {

    public HYSShoppingCartRefreshEvent() {

    }
}
