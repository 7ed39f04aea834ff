/*
 * Holds the most recently shown loading dialog and message dialog in static fields, so later calls
 * can dismiss them without keeping a reference. showProgress closes the current loading dialog
 * before opening a new one; showDialog opens a message dialog the user cannot cancel.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.content.Context;

import com.garneno.hol.android.jkda.common.widget.dialog.AppDialog;
import com.garneno.hol.android.jkda.common.widget.dialog.AppDialogButtonListener;
import com.garneno.hol.android.jkda.common.widget.dialog.AppLoadingDialog;

public class DialogUtils {

    private static AppLoadingDialog appLoadingDialog = null;
    private static AppDialog appDialog = null;

    public static void showProgress(Context context, String loadingTxt) {
        // Closing first keeps an earlier loading dialog from staying on screen with no reference
        // left to close it.
        dismissProgress();
        appLoadingDialog = new AppLoadingDialog(context, loadingTxt, 1);
        appLoadingDialog.show();
    }

    public static void showProgressFull(Context context, String loadingTxt) {
        // Unlike showProgress, this one can be cancelled by the user; dismissProgress then finds
        // it not showing and only clears the field.
        appLoadingDialog = new AppLoadingDialog(context, loadingTxt, 2);
        appLoadingDialog.setCancelable(true);
        appLoadingDialog.show();
    }

    public static void dismissProgress() {
        // The reference is cleared whether or not the dialog is still showing.
        if (appLoadingDialog != null && appLoadingDialog.isShowing()) {
            // Catching IllegalArgumentException lets the method still reach the line that clears
            // the field when dismiss fails.
            try {
                appLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        appLoadingDialog = null;
    }

    public static void showDialog(Context context, AppDialogButtonListener listener, String title, String message, String button1txt, String button2txt, int event) {
        appDialog = new AppDialog(context, listener, title, message, button1txt, button2txt, event);
        appDialog.setCancelable(false);
        appDialog.show();
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public static void dismissDialog() {
        if (appDialog != null) {
            appDialog.dismiss();
            appDialog = null;
        }
    }
}
