/*
 * Base list adapter for both columns of a two-level chooser. Subclasses give only nameOf(item).
 * getView inflates one row layout and caches its text and divider views in a holder. The
 * constructor chosen fixes for good whether the list highlights a selected row. The host moves the
 * highlight with setSelect, or swaps the data and selection together with setList, which redraws
 * at once.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.List;

/**
 * One name a row, for the two columns of the choosers (province and city, department group and
 * department). In the first column the selected row is highlighted; the second column has no
 * selection and shows every row plainly.
 */
public abstract class ChoseNameAdapter<T> extends BaseAdapter {
    /**
     * May be null, which shows an empty list; setList replaces it.
     */
    private List<T> list;
    /**
     * Chosen by the constructor and never changed, so the second column ignores select even after
     * setList.
     */
    private final boolean selectable;
    /**
     * Index of the highlighted row.
     */
    private int select;

    /** A first column, with its selected row. */
    protected ChoseNameAdapter(List<T> list, int select) {
        this.list = list;
        this.select = select;
        this.selectable = true;
    }

    /** A second column. */
    protected ChoseNameAdapter(List<T> list) {
        // select keeps its default 0 here, but it is never read because selectable is false.
        this.list = list;
        this.selectable = false;
    }

    protected abstract String nameOf(T item);

    /**
     * Only stores the index and does not redraw; rows change when the list next calls getView, for
     * example after notifyDataSetChanged.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public void setList(List<T> list, int select) {
        this.list = list;
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A recycled row already carries its holder as a tag, so the child views are found only
        // once per inflated row.
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.ada_province_item, null);
            holder = new MyHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // Every branch sets the background again, because a recycled row can still show the
        // colours of the row it last displayed.
        if (!selectable) {
            holder.tv_content.setBackgroundResource(R.color.white);
        } else if (position == select) {
            holder.view.setVisibility(View.GONE);
            holder.tv_content.setTextColor(parent.getContext().getResources().getColor(R.color.app_bg_green));
            holder.tv_content.setBackgroundResource(R.color.white);
        } else {
            holder.view.setVisibility(View.VISIBLE);
            holder.tv_content.setTextColor(parent.getContext().getResources().getColor(R.color.category_title_grey));
            holder.tv_content.setBackgroundResource(R.color.app_bg_grey);
        }
        holder.tv_content.setText(StringUtils.getText(nameOf(getItem(position))));
        return convertView;
    }

    /**
     * Caches the row's text and divider views, so scrolling needs no repeated findViewById.
     */
    static class MyHolder {
        TextView tv_content;
        View view;
    }
}
