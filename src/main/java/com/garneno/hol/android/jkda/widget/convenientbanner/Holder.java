package com.garneno.hol.android.jkda.widget.convenientbanner;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one page of a ConvenientBanner.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
