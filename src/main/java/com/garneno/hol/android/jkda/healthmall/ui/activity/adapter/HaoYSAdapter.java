/*
 * Shows a shipment tracking timeline, one row per HaoYSExpressListsBean, with the event text and
 * its time. Once a row's text has been laid out, its measured height is used to stretch the row's
 * vertical line view. That way the line covers the full height of multi-line entries.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HaoYSExpressListsBean;

import java.util.List;

public class HaoYSAdapter extends BaseAdapter {
    private Context context;
    private List<HaoYSExpressListsBean> logisticsList;

    public HaoYSAdapter(Context context, List<HaoYSExpressListsBean> logisticsList) {
        this.context = context;
        this.logisticsList = logisticsList;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows.
        return logisticsList == null ? 0 : logisticsList.size();
    }

    @Override
    public HaoYSExpressListsBean getItem(int position) {
        return logisticsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.haoys_express_items, null);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HaoYSExpressListsBean bean = getItem(position);
        viewHolder.tv_content.setText(bean.getContext());
        viewHolder.tv_time.setText(bean.getReceiptTime());
        // These layout params belong to the line view itself, so the callback below mutates and
        // reassigns the same object.
        final LinearLayout.LayoutParams params_view = (LinearLayout.LayoutParams) viewHolder.view_line.getLayoutParams();
        // A final copy of the holder is needed so the anonymous listener can reach the row's
        // views.
        final ViewHolder holder = viewHolder;
        ViewTreeObserver vto = viewHolder.tv_content.getViewTreeObserver();
        // The text's measured height is known only after layout, so the line is sized from a
        // global layout callback.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call; otherwise it would run again on
                // every later layout pass.
                holder.tv_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int h = holder.tv_content.getMeasuredHeight();
                params_view.width = 1;
                params_view.height = h + 70;
                holder.view_line.setLayoutParams(params_view);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_dot;
        View view_line;
        TextView tv_content;
        TextView tv_time;
    }
}
