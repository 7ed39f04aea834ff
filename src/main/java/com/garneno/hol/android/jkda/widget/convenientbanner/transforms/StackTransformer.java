/*
 * Shifts pages with positive position left by width × position, e.g. half a width at 0.5; other
 * pages get no shift.
 */
package com.garneno.hol.android.jkda.widget.convenientbanner.transforms;

import android.view.View;

public class StackTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
            view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }

}
