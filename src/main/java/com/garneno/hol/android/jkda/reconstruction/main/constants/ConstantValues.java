/*
 * Positions of the five main-screen tabs, 0 to 4; setTabHostByIndex maps values outside this range
 * to home.
 */
package com.garneno.hol.android.jkda.reconstruction.main.constants;

public class ConstantValues {

    public static final int HOME_FRAGMENT_INDEX = 0;
    public static final int RECORD_FRAGMENT_INDEX = 1;
    public static final int DOCTOR_FRAGMENT_INDEX = 2;
    public static final int WIKI_FRAGMENT_INDEX = 3;
    public static final int PERSONAL_FRAGMENT_INDEX = 4;

}
