/*
 * Shows the parent category list, with each row showing a CategoryBean's name. The row at
 * curSelectPosition is drawn with a white background and highlight text colour, and all others
 * with a grey background and muted text. Callers move the highlight through setCurSelectPosition.
 */
package com.garneno.hol.android.jkda.healthmall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.CategoryBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryParentListAdapter extends BaseAdapter {
    private List<CategoryBean> list;
    /**
     * Starts at 0, so the first category is highlighted until a caller changes it.
     */
    private int curSelectPosition = 0;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private LayoutInflater inflater;

    public CategoryParentListAdapter(Context context, List<CategoryBean> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, so the bean for a row must be read from the caller's own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public int getCurSelectPosition() {
        return curSelectPosition;
    }

    /**
     * Does not call notifyDataSetChanged, so the highlight moves only after the list redraws.
     */
    public void setCurSelectPosition(int curSelectPosition) {
        this.curSelectPosition = curSelectPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.category_list_parents_litem, null);
            holder.categoryIco = (ImageView) convertView.findViewById(R.id.iv_category_parents_icon);
            holder.categoryTitle = (TextView) convertView.findViewById(R.id.tv_category_parents_title);
            holder.mainLayout = (LinearLayout)convertView.findViewById(R.id.ll_parent_main_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryBean categoryMainBean = list.get(position);
        holder.categoryTitle.setText(categoryMainBean.getName());
        // Both branches set text colour and background, so a recycled row never keeps the previous
        // row's highlight.
        if (position == curSelectPosition){
            holder.categoryTitle.setTextColor(Color.parseColor("#22bba7"));
            convertView.setBackgroundResource(R.color.white);
        } else {
            holder.categoryTitle.setTextColor(Color.parseColor("#a3a3a3"));
            convertView.setBackgroundResource(R.drawable.category_parent_item_bg_grey);
        }

        return convertView;
    }

    /**
     * Holds the row's child views; only the title is bound, and the icon and main layout are
     * looked up without being set.
     */
    class ViewHolder {
        ImageView categoryIco;
        TextView categoryTitle;
        LinearLayout mainLayout;
    }

}
