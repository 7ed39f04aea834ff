/*
 * RecyclerView counterpart of CommonAdapter. It copies the given rows into its own list, inflates
 * layoutId for every new holder and hands each bound item to the subclass through convert. Only
 * one view type is used, so every row shares the same layout.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：每行用 layoutId 布局，由 convert 填充
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerAdapterHelper> {
    protected final Context context;
    protected final int layoutId;
    /**
     * A copy of the caller's list. replaceAll is the way to change it, and that redraws every row.
     */
    protected final List<T> data = new ArrayList<T>();

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public abstract void convert(CommonRecyclerAdapterHelper helper, T item);

    @Override
    public CommonRecyclerAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonRecyclerAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRecyclerAdapterHelper holder, int position) {
        // convert receives only the holder and the item, so a subclass that needs the position
        // must read it from the holder.
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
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
