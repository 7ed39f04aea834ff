package com.garneno.hol.android.jkda.common.utils;

/**
 * Loads a class by name.
 */
public class ClassUtil {

    private ClassUtil() {
    }

    /**
     * The class of that name, or null when the name is empty or no such class exists.
     */
    public static Class loadClass(String className) {
        if (StringUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
