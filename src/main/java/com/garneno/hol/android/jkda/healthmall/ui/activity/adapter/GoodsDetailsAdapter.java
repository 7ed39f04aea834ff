/*
 * Shows product detail lines, each stored as a "name,content" string, as rows with a name and a
 * value. Row backgrounds alternate by position. The advertising part of the row layout is hidden
 * on every bind, so only the text part ever shows.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.List;

public class GoodsDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<String> descriptionLists;

    public GoodsDetailsAdapter(Context context, List<String> descriptionLists) {
        this.context = context;
        this.descriptionLists = descriptionLists;
    }

    @Override
    public int getCount() {
        // A null description list gives zero rows rather than failing.
        return descriptionLists == null ? 0 : descriptionLists.size();
    }

    @Override
    public String getItem(int position) {
        return descriptionLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (null == convertView) {
            viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.goods_details_item, null);
            viewHoder.ll_items = (LinearLayout) convertView
                    .findViewById(R.id.ll_items);
            viewHoder.ll_adv = (LinearLayout) convertView
                    .findViewById(R.id.ll_adv);
            viewHoder.tv_drugs_name = (TextView) convertView
                    .findViewById(R.id.tv_drugs_name);
            viewHoder.tv_drugs_content = (TextView) convertView
                    .findViewById(R.id.tv_drugs_content);
            viewHoder.iv_adv = (ImageView) convertView.findViewById(R.id.iv_adv);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        // Even positions get white and odd ones grey, e.g. rows 0, 1, 2 become white, grey, white.
        if (position % 2 == 0) {
            viewHoder.ll_items.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHoder.ll_items.setBackgroundColor(context.getResources().getColor(R.color.app_bg_grey));
        }
        // Both visibilities are set on every bind, so a recycled view always shows the text block
        // and never the ad block.
        viewHoder.ll_items.setVisibility(View.VISIBLE);
        viewHoder.ll_adv.setVisibility(View.GONE);
        // Only the first two comma parts are used: "Usage,twice daily" shows "Usage" and "twice
        // daily", and "a,b,c" drops "c".
        final String[] strings = getItem(position).split(",");
        viewHoder.tv_drugs_name.setText(strings[0]);
        // split drops a trailing empty value, so the content part may be missing
        viewHoder.tv_drugs_content.setText(strings.length < 2 || StringUtils.isEmpty(strings[1]) ? "无" : strings[1]);
        return convertView;
    }

    /**
     * Holds the row's child views; iv_adv is looked up but nothing is bound to it here.
     */
    class ViewHoder {
        ImageView iv_adv;
        LinearLayout ll_items;
        LinearLayout ll_adv;
        TextView tv_drugs_name;
        TextView tv_drugs_content;
    }

}
