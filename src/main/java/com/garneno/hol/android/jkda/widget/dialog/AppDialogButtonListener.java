/*
 * Receives AppDialog button clicks, each with the event code that dialog was created with.
 */
package com.garneno.hol.android.jkda.widget.dialog;

/**
 * @ClassName: AppDialogButtonListener
 */
public interface AppDialogButtonListener {
    void clickButton1(int event);

    void clickButton2(int event);

}
