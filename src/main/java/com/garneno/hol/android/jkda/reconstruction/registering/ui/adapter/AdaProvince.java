package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.bean.ProvinceBean;


import java.util.List;

/**
 * Provinces on the left of the city chooser; the selected one is highlighted.
 */
public class AdaProvince extends BaseAdapter {
    private List<ProvinceBean.ProvinceInfo> list;
    /**
     * Index of the highlighted row.
     */
    private int select;

    public AdaProvince(List<ProvinceBean.ProvinceInfo> list, int select) {
        this.list = list;
        this.select = select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setList(List<ProvinceBean.ProvinceInfo> list, int select) {
        this.list = list;
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ProvinceBean.ProvinceInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.ada_province_item, null);
            holder = new MyHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        if (position == select) {
            holder.view.setVisibility(View.GONE);
            holder.tv_content.setTextColor(parent.getContext().getResources().getColor(R.color.app_bg_green));
            holder.tv_content.setBackgroundResource(R.color.white);
        } else {
            holder.view.setVisibility(View.VISIBLE);
            holder.tv_content.setTextColor(parent.getContext().getResources().getColor(R.color.category_title_grey));
            holder.tv_content.setBackgroundResource(R.color.app_bg_grey);
        }
        holder.tv_content.setText(StringUtils.getText(getItem(position).getName()));
        return convertView;
    }

    static class MyHolder {
        TextView tv_content;
        View view;
    }
}
