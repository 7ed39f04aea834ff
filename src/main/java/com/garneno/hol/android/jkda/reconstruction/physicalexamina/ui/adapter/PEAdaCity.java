package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.bean.pe.PECity;


import java.util.List;

/**
 * Cities of the selected province.
 */
public class PEAdaCity extends BaseAdapter {
    private List<PECity> list;

    public PEAdaCity(List<PECity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PECity getItem(int position) {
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
        holder.tv_content.setBackgroundResource(R.color.white);
        holder.tv_content.setText(StringUtils.getText(getItem(position).getName()));
        return convertView;
    }

    static class MyHolder {
        TextView tv_content;
        View view;
    }
}
