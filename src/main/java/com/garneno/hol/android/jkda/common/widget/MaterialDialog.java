package com.garneno.hol.android.jkda.common.widget;

import android.content.Context;

/**
 * The announcement dialog: a message with its buttons (btnNum) set right.
 */
public class MaterialDialog extends ButtonsDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context);
    }
}
