package com.garneno.hol.android.jkda.utils;

/**
 * Build configuration of the legacy screens: ISTEST "0" is the release build (no test-environment
 * labels), "1" a test build; VERSIONNAME is the version shown in "about".
 */
public class ConfigUtils {

    public static final String ISTEST = "0";

    public static final String VERSIONNAME = "3.1.0";
}
