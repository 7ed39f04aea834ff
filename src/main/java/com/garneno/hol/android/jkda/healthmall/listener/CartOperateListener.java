/*
 * Callbacks for a finished cart add or delete, each carrying a message text.
 */
package com.garneno.hol.android.jkda.healthmall.listener;

public interface CartOperateListener {
    void addSuccess(String message);
    void deletSuccess(String message);
}
