/*
 * Turns pages about the Y axis by 90° × position, pivoting at mid-height on the right edge for
 * negative positions and the left edge otherwise; e.g. −1 gives −90°.
 */
package com.garneno.hol.android.jkda.widget.convenientbanner.transforms;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
            view.setPivotX(position < 0f ? view.getWidth() : 0f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setRotationY(90f * position);
    }

	@Override
	public boolean isPagingEnabled() {
		return true;
	}

}
