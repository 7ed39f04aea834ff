package com.garneno.hol.android.jkda.guide;

import android.support.v4.app.Fragment;

/**
 * One page of the guide. A page with a custom fragment shows that fragment; the others are drawn by
 * FragmentTabAdapter.PageFragment for their position.
 */
public class SinglePage {

    public Fragment mCustomFragment;

    public SinglePage() {
    }

    public SinglePage(Fragment customFragment) {
        this.mCustomFragment = customFragment;
    }
}
