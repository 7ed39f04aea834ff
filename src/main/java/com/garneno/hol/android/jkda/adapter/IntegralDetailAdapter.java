/*
 * Shows a list of IntegralDetailBean as rows of three texts, inflating a row only when no recycled
 * view is given.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.IntegralDetailBean;

import java.util.List;

/**
 * Rows of the points detail: the task, when it was earned, and the points.
 */
public class IntegralDetailAdapter extends BaseAdapter {
    private Context context;
    private List<IntegralDetailBean> list;

    public IntegralDetailAdapter(Context context, List<IntegralDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, since every bind overwrites all three texts.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_detail_item, parent, false);
        }
        // No holder is cached, so each bind finds the three text views again; the score gets a
        // leading plus sign, e.g. 5 shows as +5.
        IntegralDetailBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.integral_item_name)).setText(bean.getInfoName());
        ((TextView) convertView.findViewById(R.id.integral_item_time)).setText(bean.getGetTime());
        ((TextView) convertView.findViewById(R.id.integral_item_score)).setText("+" + bean.getScore());
        return convertView;
    }
}
