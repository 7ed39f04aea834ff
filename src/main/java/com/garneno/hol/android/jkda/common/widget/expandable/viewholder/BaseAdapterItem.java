package com.garneno.hol.android.jkda.common.widget.expandable.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The ViewHolder of an expandable list row: it inflates the item's layout and lets the item find
 * and set up its views once.
 */
public class BaseAdapterItem extends RecyclerView.ViewHolder {

    private final IAdapterItem item;

    public BaseAdapterItem(Context context, ViewGroup parent, IAdapterItem item) {
        super(LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false));
        this.item = item;
        item.onBindViews(itemView);
        item.onSetViews();
    }

    public IAdapterItem getItem() {
        return item;
    }
}
