package com.garneno.hol.android.jkda.widget.convenientbanner.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page turning effects of a ConvenientBanner. Before a subclass moves a page, the page
 * is reset; when paging is not enabled the page is also kept in place, so the effect alone shows.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param position -1 is the page just left of the screen, 0 the page on it, 1 the page right of it
     */
    protected abstract void onTransform(View view, float position);

    /**
     * True when the pages slide as usual under the effect.
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View page, float position) {
        onPreTransform(page, position);
        onTransform(page, position);
    }

    protected void onPreTransform(View page, float position) {
        final float width = page.getWidth();
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
