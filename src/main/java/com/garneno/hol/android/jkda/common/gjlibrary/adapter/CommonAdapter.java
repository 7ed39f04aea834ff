/*
 * Base ListView adapter that keeps its own copy of the rows and leaves the filling of each row to
 * a subclass through convert. getView inflates layoutId only when no recycled row is passed in.
 * The CommonAdapterHelper created at that point tags itself on the row, so later calls that reuse
 * the row get the same helper back from the tag.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 ListView 适配器：每行用 layoutId 布局，由 convert 填充
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final int layoutId;
    /**
     * The list is filled by copying, so changes to the caller's list do not show until replaceAll
     * is called.
     */
    protected final List<T> data = new ArrayList<T>();

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public abstract void convert(CommonAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonAdapterHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            helper = new CommonAdapterHelper(convertView);
        } else {
            // This cast works only for rows inflated here, because the helper's constructor set
            // the tag.
            helper = (CommonAdapterHelper) convertView.getTag();
        }
        // The position is refreshed on every bind, because a recycled helper still holds the
        // position of the row it showed before.
        helper.position = position;
        convert(helper, getItem(position));
        return convertView;
    }

    /**
     * 用 list 替换全部数据
     */
    public void replaceAll(List<T> list) {
        data.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
}
