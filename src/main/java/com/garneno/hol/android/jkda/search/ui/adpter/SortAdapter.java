/*
 * Fills the sort popup's list from SortBean items. Each row shows the item's name and marks the
 * item whose isChecked() is true. The adapter only reads that flag, so whoever changes it must
 * refresh the list.
 */
package com.garneno.hol.android.jkda.search.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.bean.SortBean;

import java.util.List;

/**
 * Rows of the sort popup of the search lists: each sort order's name, with a mark on the chosen one.
 */
public class SortAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<SortBean> list;

    public SortAdapter(Context context, List<SortBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SortBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but without attaching keeps the row's layout parameters; a
            // recycled row is reused as it is.
            convertView = inflater.inflate(R.layout.search_sort_item, parent, false);
        }
        SortBean bean = getItem(position);
        // Without a holder the two views are looked up on every call, including for recycled rows.
        TextView name = (TextView) convertView.findViewById(R.id.tv_sort_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_sort_check);
        name.setText(bean.getTx_name());
        // Sets the text's selected state, so a state-dependent text colour in the layout follows
        // the checked item.
        name.setSelected(bean.isChecked());
        // INVISIBLE rather than GONE keeps the mark's space, so unchecked names stay aligned with
        // the checked one.
        check.setVisibility(bean.isChecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
