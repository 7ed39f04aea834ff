/*
 * Maps a gravity to a slide animation resource. BOTTOM gives the slide-in or slide-out bottom
 * animation, depending on isInAnimation; every other gravity returns -1, so callers must check the
 * result before using it.
 */
package com.garneno.hol.android.jkda.widget.pickerview.utils;

import android.view.Gravity;

import com.garneno.hol.android.jkda.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 根据gravity获取对应的动画资源id
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }
}
