/*
 * Callback that receives one untyped object when something is dismissed.
 */
package com.garneno.hol.android.jkda.widget.pickerview.listener;

public interface OnDismissListener {
    /**
     * dismiss事件回调
     */
    void onDismiss(Object o);
}
