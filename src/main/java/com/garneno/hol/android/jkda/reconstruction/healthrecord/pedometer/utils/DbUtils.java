/*
 * Declares an empty utility class with no fields or methods.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.utils;

public class DbUtils {
}
