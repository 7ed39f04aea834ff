/*
 * Builds and shows an alert dialog with the given title and message and one positive button that
 * dismisses it. The shown dialog is returned so the caller can keep it or dismiss it.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 指标说明对话框：标题为指标名，内容为指标的说明
 */
public class Custom_KPI_Dialog {

    public static AlertDialog showDialog(Context context, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
