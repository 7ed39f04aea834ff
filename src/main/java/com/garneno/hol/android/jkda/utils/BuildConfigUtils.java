package com.garneno.hol.android.jkda.utils;

/**
 * Reads a flag of the app's BuildConfig class (e.g. "DEBUG") by name, for callers that unbox it.
 */
public class BuildConfigUtils {

    private BuildConfigUtils() {
    }

    /**
     * The field's value, or Boolean.FALSE when the field is missing.
     */
    public static Object getBuildConfigValue(String fieldName) {
        return com.garneno.hol.android.jkda.common.utils.BuildConfigUtils.getBuildConfigValue(fieldName, (Object) Boolean.FALSE);
    }
}
