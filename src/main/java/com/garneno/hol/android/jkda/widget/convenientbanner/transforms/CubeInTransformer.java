/*
 * Turns pages about the Y axis by −90° × position, pivoting at the top-left corner for positive
 * positions and the top-right otherwise; e.g. position 0.5 gives −45°.
 */
package com.garneno.hol.android.jkda.widget.convenientbanner.transforms;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
            view.setPivotX(position > 0 ? 0 : view.getWidth());
            view.setPivotY(0);
            view.setRotationY(-90f * position);
    }

	@Override
	public boolean isPagingEnabled() {
		return true;
	}

}
