/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.garneno.hol.android.jkda.utils.db;

public class JZTDBManager {

}
