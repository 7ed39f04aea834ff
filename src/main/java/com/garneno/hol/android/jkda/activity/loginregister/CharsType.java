package com.garneno.hol.android.jkda.activity.loginregister;

/**
 * Checks of what users type.
 */
public class CharsType {

    /** Non-empty and digits only. */
    public static boolean isNumber(String s) {
        return s != null && s.matches("[0-9]+");
    }
}
