package com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter.viewholder;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One row kind of a BaseExpandableAdapter: its layout, finding its views once, and filling them
 * for each item (isEdit tells whether the list is in edit mode).
 */
public abstract class AbstractAdapterItem<T> {

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void onBindViews(View root);

    public abstract void onSetViews();

    public abstract void onUpdateViews(RecyclerView.ViewHolder holder, T model, int position, boolean isEdit);
}
