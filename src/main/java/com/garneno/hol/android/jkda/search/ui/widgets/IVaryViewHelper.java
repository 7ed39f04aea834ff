/*
 * Declares how a helper shows a replacement layout, chosen by resource id or given as a view, in a
 * host view's place and later restores the original.
 */
package com.garneno.hol.android.jkda.search.ui.widgets;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
    View getView();

    Context getContext();

    View inflate(int layoutId);

    void showLayout(int layoutId);

    void showLayout(View view);

    void restoreView();

    View getCurrentLayout();
}
