/*
 * Holds three WX application ID strings, shared as implicit public static final interface
 * constants.
 */
package com.garneno.hol.android.jkda.utils.constant;

public interface Consts {
    String WX_APP_ID = "YOUR_WX_APP_ID";
    String WX_MDS_APP_ID = "YOUR_WX_MDS_APP_ID";
    String WX_HYS_APP_ID = "YOUR_WX_HYS_APP_ID";
}
