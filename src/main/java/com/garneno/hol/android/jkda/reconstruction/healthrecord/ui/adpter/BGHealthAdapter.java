/*
 * BaseAdapter for a table of blood sugar readings, one row per DataBean. Each row shows month and
 * day taken from submitTime, plus eight reading slots (dawn, breakfastq, breakfasth, lunchq,
 * lunchh, dinnerq, dinnerh, bedTime). A missing reading shows "--" in app grey. A present one
 * shows its value formatted by ConvUtil.NS, in red when its status is above zero and app grey
 * otherwise. Only the first row shows the column header block. View lookups are cached in a Holder
 * stored as the row view's tag.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.BloodHealthBean;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.List;

public class BGHealthAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero rows, so getView is never asked for a position.
     */
    List<BloodHealthBean.DataBean> data;
    Context context;

    public BGHealthAdapter(List<BloodHealthBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return null != data ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw entry with no bounds or null check, so callers must pass a position
        // below getCount().
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // First use of a row view: inflate it and look up each field once. Later calls reuse the
        // Holder kept in the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(viewGroup.getContext(), R.layout.bg_health_adapter, null);
            holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tv_dawnBloodSugar = (TextView) convertView.findViewById(R.id.tv_dawnBloodSugar);
            holder.tv_breakfastqBloodSugar = (TextView) convertView.findViewById(R.id.tv_breakfastqBloodSugar);
            holder.tv_breakfasthBloodSugar = (TextView) convertView.findViewById(R.id.tv_breakfasthBloodSugar);
            holder.tv_lunchqBloodSugar = (TextView) convertView.findViewById(R.id.tv_lunchqBloodSugar);
            holder.tv_lunchhBloodSugar = (TextView) convertView.findViewById(R.id.tv_lunchhBloodSugar);
            holder.tv_dinnerqBloodSugar = (TextView) convertView.findViewById(R.id.tv_dinnerqBloodSugar);
            holder.tv_dinnerhBloodSugar = (TextView) convertView.findViewById(R.id.tv_dinnerhBloodSugar);
            holder.tv_bedTimeBloodSugar = (TextView) convertView.findViewById(R.id.tv_bedTimeBloodSugar);
            holder.ll_top_title = (LinearLayout) convertView.findViewById(R.id.ll_top_title);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        BloodHealthBean.DataBean dataBean = data.get(i);
        // The header block is tied to position 0, so the first row shows it and every other row
        // hides it. Both branches hide the view separator.
        if (i == 0) {
            holder.ll_top_title.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.GONE);
        } else {
            holder.ll_top_title.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        }
        // Assumes a "yyyy-MM-dd..." layout: characters 5–6 give the month, which gets the 月
        // suffix, and 8–9 give the day. A non-empty time shorter than 10 characters would make
        // substring throw.
        if (!StringUtils.isEmpty(dataBean.getSubmitTime())) {
            holder.tv_month.setText(StringUtils.getText(dataBean.getSubmitTime().substring(5, 7)) + "月");
            holder.tv_day.setText(StringUtils.getText(dataBean.getSubmitTime().substring(8,10)));
        } else {
            holder.tv_month.setText("");
            holder.tv_day.setText("");
        }
        // Each of the eight slots follows this same pattern. The grey colour is set in the null
        // branch as well, because a reused view may still be red from an earlier out-of-range
        // reading.
        if (dataBean.getBreakfastqBloodSugar() == null) {
            holder.tv_breakfastqBloodSugar.setText("--");
            holder.tv_breakfastqBloodSugar.setTextColor(context.getResources().getColor(R.color.app_grey));
        } else {
            holder.tv_breakfastqBloodSugar.setText(ConvUtil.NS(dataBean.getBreakfastqBloodSugar().getValue()));
            // Any status above zero turns the value red. Status 0 or negative keeps it grey, e.g.
            // status 1 gives red and status 0 gives grey.
            holder.tv_breakfastqBloodSugar.setTextColor(dataBean.getBreakfastqBloodSugar().getStatus() > 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.app_grey));
        }
        if (dataBean.getBreakfasthBloodSugar() == null) {
            holder.tv_breakfasthBloodSugar.setText("--");
            holder.tv_breakfasthBloodSugar.setTextColor(context.getResources().getColor(R.color.app_grey));
        } else {
            holder.tv_breakfasthBloodSugar.setText(ConvUtil.NS(dataBean.getBreakfasthBloodSugar().getValue()));
            holder.tv_breakfasthBloodSugar.setTextColor(dataBean.getBreakfasthBloodSugar().getStatus() > 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.app_grey));
        }
        if (dataBean.getLunchqBloodSugar() == null) {
            holder.tv_lunchqBloodSugar.setText("--");
            holder.tv_lunchqBloodSugar.setTextColor(context.getResources().getColor(R.color.app_grey));
        } else {
            holder.tv_lunchqBloodSugar.setText(ConvUtil.NS(dataBean.getLunchqBloodSugar().getValue()));
            holder.tv_lunchqBloodSugar.setTextColor(dataBean.getLunchqBloodSugar().getStatus() > 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.app_grey));
        }
        if (dataBean.getLunchhBloodSugar() == null) {
            holder.tv_lunchhBloodSugar.setText("--");
            holder.tv_lunchhBloodSugar.setTextColor(context.getResources().getColor(R.color.app_grey));
        } else {
            holder.tv_lunchhBloodSugar.setText(ConvUtil.NS(dataBean.getLunchhBloodSugar().getValue()));
            holder.tv_lunchhBloodSugar.setTextColor(dataBean.getLunchhBloodSugar().getStatus() > 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.app_grey));
        }
        if (dataBean.getDinnerqBloodSugar() == null) {
            holder.tv_dinnerqBloodSugar.setText("--");
            holder.tv_dinnerqBloodSugar.setTextColor(context.getResources().getColor(R.color.app_grey));
        } else {
            holder.tv_dinnerqBloodSugar.setText(ConvUtil.NS(dataBean.getDinnerqBloodSugar().getValue()));
            holder.tv_dinnerqBloodSugar.setTextColor(dataBean.getDinnerqBloodSugar().getStatus() > 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.app_grey));
        }
        if (dataBean.getDinnerhBloodSugar() == null) {
            holder.tv_dinnerhBloodSugar.setText("--");
            holder.tv_dinnerhBloodSugar.setTextColor(context.getResources().getColor(R.color.app_grey));
        } else {
            holder.tv_dinnerhBloodSugar.setText(ConvUtil.NS(dataBean.getDinnerhBloodSugar().getValue()));
            holder.tv_dinnerhBloodSugar.setTextColor(dataBean.getDinnerhBloodSugar().getStatus() > 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.app_grey));
        }
        // The dawn slot is bound here, after the meal slots, but it sits in its own TextView, so
        // the order of these blocks does not affect the output.
        if (dataBean.getDawnBloodSugar() == null) {
            holder.tv_dawnBloodSugar.setText("--");
            holder.tv_dawnBloodSugar.setTextColor(context.getResources().getColor(R.color.app_grey));
        } else {
            holder.tv_dawnBloodSugar.setText(ConvUtil.NS(dataBean.getDawnBloodSugar().getValue()));
            holder.tv_dawnBloodSugar.setTextColor(dataBean.getDawnBloodSugar().getStatus() > 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.app_grey));
        }
        // The bedtime slot is the last of the eight; a new slot would need a Holder field, a
        // lookup in the inflate branch and its own block like this one.
        if (dataBean.getBedTimeBloodSugar() == null) {
            holder.tv_bedTimeBloodSugar.setText("--");
            holder.tv_bedTimeBloodSugar.setTextColor(context.getResources().getColor(R.color.app_grey));
        } else {
            holder.tv_bedTimeBloodSugar.setText(ConvUtil.NS(dataBean.getBedTimeBloodSugar().getValue()));
            holder.tv_bedTimeBloodSugar.setTextColor(dataBean.getBedTimeBloodSugar().getStatus() > 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.app_grey));
        }
        return convertView;
    }

    /**
     * Caches every view looked up from bg_health_adapter so rows avoid repeated findViewById
     * calls.
     */
    public class Holder {
        private TextView tv_month;
        private TextView tv_day;
        private TextView tv_dawnBloodSugar;
        private TextView tv_breakfastqBloodSugar;
        private TextView tv_breakfasthBloodSugar;
        private TextView tv_lunchqBloodSugar;
        private TextView tv_lunchhBloodSugar;
        private TextView tv_dinnerqBloodSugar;
        private TextView tv_dinnerhBloodSugar;
        private TextView tv_bedTimeBloodSugar;
        private View view;
        private LinearLayout ll_top_title;
    }
}
