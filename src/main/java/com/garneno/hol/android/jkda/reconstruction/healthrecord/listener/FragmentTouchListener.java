/*
 * Receives MotionEvent objects forwarded through a single onTouchEvent method.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener;

import android.view.MotionEvent;

public interface FragmentTouchListener {
    public void onTouchEvent(MotionEvent event);
}
