package com.garneno.hol.android.jkda.common.widget;

import android.content.Context;

/**
 * The plain confirm dialog: a message and two buttons (cancel, confirm) unless told otherwise.
 */
public class NormalDialog extends ButtonsDialog<NormalDialog> {

    public NormalDialog(Context context) {
        super(context);
    }
}
