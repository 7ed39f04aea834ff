/*
 * Callback that receives a dialog's request code, result code and extra arguments.
 */
package com.garneno.hol.android.jkda.list.template;

import android.os.Bundle;

public interface DialogResultListener {
    void onDialogResult(int requestCode, int resultCode, Bundle arguments);
}
