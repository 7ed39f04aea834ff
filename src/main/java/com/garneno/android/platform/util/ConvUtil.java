package com.garneno.android.platform.util;

/**
 * The lenient conversions of the platform library: those of common.utils.ConvUtil.
 */
public class ConvUtil extends com.garneno.hol.android.jkda.common.utils.ConvUtil {
}
