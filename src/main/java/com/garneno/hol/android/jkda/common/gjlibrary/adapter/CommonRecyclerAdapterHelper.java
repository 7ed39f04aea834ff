/*
 * ViewHolder that caches the child views of itemView by id, so findViewById runs once per id for
 * each holder. It also offers chained setters for text and image resources.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView 行的视图持有者：按 id 缓存行里的视图
 */
public class CommonRecyclerAdapterHelper extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public CommonRecyclerAdapterHelper(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // Ids that are not found stay null and are searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException when the id belongs to a view that is not a TextView, and
     * setImageResource needs an ImageView in the same way.
     */
    public CommonRecyclerAdapterHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public CommonRecyclerAdapterHelper setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }
}
