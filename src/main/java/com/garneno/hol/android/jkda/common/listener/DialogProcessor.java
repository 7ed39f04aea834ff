package com.garneno.hol.android.jkda.common.listener;

/**
 * Shows and hides the progress dialog around a server call.
 */
public interface DialogProcessor {

    void showDialog();

    void hidDialog();
}
