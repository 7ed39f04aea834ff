/*
 * Swings pages about their top centre by −15° × position, e.g. −15° at position 1 and 15° at −1,
 * and resets any horizontal translation to 0 on each call.
 */
package com.garneno.hol.android.jkda.widget.convenientbanner.transforms;

import android.view.View;

public class RotateUpTransformer extends ABaseTransformer {
	 private static final float ROT_MOD = -15f;

	    @Override
	    protected void onTransform(View page, float position) {
	        final float width = page.getWidth();
	        final float rotation = ROT_MOD * position ;

		        page.setPivotX(width*0.5f);
	        	page.setPivotY(0);
	        	page.setTranslationX(0);
	        	page.setRotation(rotation);
	    }

		@Override
		protected boolean isPagingEnabled() {
			return true;
		}

}
