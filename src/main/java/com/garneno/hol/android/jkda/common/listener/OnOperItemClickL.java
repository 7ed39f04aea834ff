package com.garneno.hol.android.jkda.common.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click on one of the choices of an ActionSheetDialog.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
