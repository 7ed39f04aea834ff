/*
 * Dialog button callbacks: the confirm callback carries an int type, and cancel carries nothing.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

public interface TipDialogListener {
    void clickSure(int type);
    void clickCancel();
}
