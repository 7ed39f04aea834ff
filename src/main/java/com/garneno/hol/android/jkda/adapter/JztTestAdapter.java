/*
 * Lists test result rows of two kinds. Type 1 entries show a title, a progress bar and a value
 * text, and every other type shows a single message line. getView inflates a row once, caches its
 * views in a Holder through the view tag, and then switches visibility for each entry. The list
 * passed in is kept as is, so changes to it show on the next refresh.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.JztTestBean;

import java.util.List;

public class JztTestAdapter extends BaseAdapter {

    private Context context;
    private List<JztTestBean> list;

    public JztTestAdapter(Context context, List<JztTestBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return (list != null) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not allow for a null list, so it must only be called with a
        // position below list.size().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jzt_test_activity_item, null);
            holder = new Holder();
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.jztProgressBar);
            holder.titleNameText = (TextView) convertView.findViewById(R.id.jztTitleNameTxt);
            holder.titleValueText = (TextView) convertView.findViewById(R.id.jztTitleValueTxt);
            holder.messageText = (TextView) convertView.findViewById(R.id.jztMessageTxt);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.jztLinearLayout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        JztTestBean entity = list.get(position);
        // type 1 显示进度条，其他只显示文字
        if (entity.getType() == 1) {
            // Each row holds both layouts, so each branch sets both visibilities; otherwise a
            // recycled row of the other type would keep its old layout showing.
            holder.messageText.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.titleNameText.setText(entity.getTitle());
            // For type 1, the message text goes in the value field beside the bar and the bar's
            // level comes from getProgress.
            holder.progressBar.setProgress(entity.getProgress());
            holder.titleValueText.setText(entity.getMessage());
        } else {
            // Only the message line is shown for any type other than 1; the title, bar and value
            // views keep their old contents but stay hidden.
            holder.linearLayout.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
            holder.messageText.setText(entity.getMessage());
        }
        return convertView;
    }

    class Holder {
        public ProgressBar progressBar;
        public TextView titleNameText;
        public TextView titleValueText;
        public TextView messageText;
        public LinearLayout linearLayout;
    }
}
