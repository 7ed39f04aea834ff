/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.eventbus;

public class OneHourOrderDetailEvent {
}
