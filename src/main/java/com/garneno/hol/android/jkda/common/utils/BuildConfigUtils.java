package com.garneno.hol.android.jkda.common.utils;

/**
 * Reads a field of the app's BuildConfig class (e.g. "DEBUG") by name.
 */
public class BuildConfigUtils {

    private static final String BUILD_CONFIG = "com.garneno.hol.android.jkda.BuildConfig";

    protected BuildConfigUtils() {
    }

    /**
     * The field's value, or null when there is no such class or field.
     */
    public static Object getBuildConfigValue(String fieldName) {
        try {
            return Class.forName(BUILD_CONFIG).getField(fieldName).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The field's value, or defaultValue when it is missing or of another type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBuildConfigValue(String fieldName, T defaultValue) {
        Object value = getBuildConfigValue(fieldName);
        return value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))
                ? defaultValue : (T) value;
    }
}
