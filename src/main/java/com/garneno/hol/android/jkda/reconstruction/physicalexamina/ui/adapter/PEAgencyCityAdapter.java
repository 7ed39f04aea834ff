/*
 * Shows a list of names, such as cities, as rows and can mark one position as selected. When
 * isSetTextColor is true, the row at the stored position gets green text on white with its divider
 * view hidden, and every other row gets grey text on a grey background. When it is false, only a
 * white background is set. setPosition changes the selection, which takes effect the next time
 * rows are bound.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.RegexUtils;

import java.util.List;

public class PEAgencyCityAdapter extends BaseAdapter {
    List<String> list;
    /**
     * Index of the highlighted row, compared against each row's position in getView.
     */
    int position;
    boolean isSetTextColor;

    public PEAgencyCityAdapter(List<String> list, int positon, boolean isSetTextColor) {
        this.list = list;
        this.position = positon;
        this.isSetTextColor = isSetTextColor;
    }

    /**
     * Only stores the index. The list redraws with the new highlight when the caller refreshes it.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.ada_province_item, null);
            holder = new MyHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.view = convertView.findViewById(R.id.view);
            holder.ll_content=(LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();

        }
        // With highlighting off, text colour and divider visibility are not touched, so a recycled
        // row keeps whatever it had.
        if (isSetTextColor){
            // The parameter shadows the field, so this.position is the selected index. For
            // example, with position 2 selected, only the third row is green.
            if (position == this.position) {
                holder.view.setVisibility(View.GONE);
                holder.tv_content.setTextColor(parent.getContext().getResources().getColor(R.color.app_bg_green));
                holder.tv_content.setBackgroundResource(R.color.white);
            } else {
                holder.view.setVisibility(View.VISIBLE);
                holder.tv_content.setTextColor(parent.getContext().getResources().getColor(R.color.category_title_grey));
                holder.tv_content.setBackgroundResource(R.color.app_bg_grey);
            }
        }else{
            holder.tv_content.setBackgroundResource(R.color.white);
        }
        String content="";
        // A null or empty name is shown as an empty string passed through RegexUtils.getShowName.
        if(!StringUtils.isEmpty(list.get(position))){
            content=list.get(position);
        }
        holder.tv_content.setText(RegexUtils.getShowName(content));
        return convertView;
    }

    public class MyHolder {
        TextView tv_content;
        View view;
        LinearLayout ll_content;
    }
}
