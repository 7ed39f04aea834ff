/*
 * Swings pages about their bottom centre; the rotation works out to 18.75° × position, since −15 ×
 * −1.25 = 18.75, so a page at position 1 leans 18.75° and one at −1 leans −18.75°.
 */
package com.garneno.hol.android.jkda.widget.convenientbanner.transforms;

import android.view.View;

public class RotateDownTransformer extends ABaseTransformer {
	 private static final float ROT_MOD = -15f;

	    @Override
	    protected void onTransform(View page, float position) {
	        final float width = page.getWidth();
	        final float height = page.getHeight();
	        final float rotation = ROT_MOD * position * -1.25f;

    	   page.setPivotX(width * 0.5f);
    	   page.setPivotY(height);
    	   page.setRotation(rotation);
	    }

		@Override
		protected boolean isPagingEnabled() {
			return true;
		}

}
