/*
 * An empty class with no fields or methods.
 */
package com.garneno.hol.android.jkda.domain;

public class OrderListResult {
}
