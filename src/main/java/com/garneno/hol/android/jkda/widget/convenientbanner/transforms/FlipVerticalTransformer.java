/*
 * Flips pages about the X axis by −180° × position around their centre, hiding any page turned
 * past ±90°, i.e. once |position| exceeds 0.5, e.g. 0.6 gives −108°.
 */
package com.garneno.hol.android.jkda.widget.convenientbanner.transforms;

import android.view.View;

public class FlipVerticalTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        float rotation = -180f * position;
        boolean hide = rotation > 90f || rotation < -90f;
            view.setAlpha(hide ? 0 : 1);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setRotationX(rotation);
    }

}
