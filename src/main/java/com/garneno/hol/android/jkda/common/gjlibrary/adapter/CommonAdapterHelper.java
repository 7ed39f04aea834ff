/*
 * View holder for one ListView row. It tags itself on the row when it is built and caches
 * findViewById results by view id in a SparseArray, so each id is looked up once per row.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView 行的视图持有者：按 id 缓存行里的视图
 */
public class CommonAdapterHelper {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    /**
     * Package-private so that CommonAdapter can update it on each bind.
     */
    int position;

    public CommonAdapterHelper(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found is stored as null, which still misses the cache, so it is
        // searched again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * Returns this so calls can be chained. An id whose view is not a TextView throws
     * ClassCastException, and setImageResource needs an ImageView in the same way.
     */
    public CommonAdapterHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public CommonAdapterHelper setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }
}
