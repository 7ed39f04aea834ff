package com.garneno.hol.android.jkda.common.utils;

/**
 * The short/long text toasts of utils.ToastUtil under the name most screens import.
 */
public class ToastUtil extends com.garneno.hol.android.jkda.utils.ToastUtil {
}
