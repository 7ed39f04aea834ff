// Stand-in for KJFrame (not served by the registry): its string check.
package org.kymjs.kjframe.utils;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
