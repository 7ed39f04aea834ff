/*
 * An empty class with no fields or methods; any meaning comes from its type alone.
 */
package com.garneno.hol.android.jkda.activity.orders;

public class OrderListDataChangedEvent {
}
