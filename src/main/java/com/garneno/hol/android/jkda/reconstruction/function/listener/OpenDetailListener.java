/*
 * Opens a detail screen from an activity for item E, using selector T.
 */
package com.garneno.hol.android.jkda.reconstruction.function.listener;

import android.app.Activity;

public interface OpenDetailListener<E,T> {
    void openDetail(Activity activity, E output, T type);
}
