/*
 * Checked exception holding only a message; excuteTask names it in its throws clause.
 */
package com.garneno.hol.android.jkda.backgroudwork;

/**
 * 统一后台异常
 */
public class BackgroudException extends Exception {

    public BackgroudException(String detailMessage) {
        super(detailMessage);
    }
}
