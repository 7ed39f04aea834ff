package com.android.volley.task.base;

/**
 * The lenient conversions of utils.db.Conv, under the name this package's callers import.
 */
public class Conv extends com.garneno.hol.android.jkda.utils.db.Conv {
}
