/*
 * Backs a list view with the given survey list, building each row in code rather than from a
 * layout: a vertical LinearLayout holding a name TextView and a comment TextView. Recycled rows
 * are read back by child index, so the two views must stay at indices 0 and 1. The list is held as
 * given, not copied.
 */
package com.garneno.hol.android.jkda.activity.personalcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;

import java.util.List;

/**
 * The health-assessment questionnaires to choose from: each row shows the survey's name and its
 * comment, in the order of the list.
 */
public class ChoseHealthAssessmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> list;

    public ChoseHealthAssessmentAdapter(Context context,
            List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getItem and getView still need a non-null list when
        // asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every recycled view having been made here, which holds while the
        // adapter has one view type.
        LinearLayout row = (LinearLayout) convertView;
        TextView name;
        TextView comment;
        if (row == null) {
            // Padding is given in dp and scaled by density: at density 2.0, 16 becomes 32 px on
            // the sides and 12 becomes 24 px on top and bottom.
            float density = context.getResources().getDisplayMetrics().density;
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.parseColor("#333333"));
            comment = new TextView(context);
            comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            comment.setTextColor(Color.parseColor("#999999"));
            row.addView(name);
            row.addView(comment);
        } else {
            name = (TextView) row.getChildAt(0);
            comment = (TextView) row.getChildAt(1);
        }
        // Texts are set on both new and recycled rows, so a reused row never shows the previous
        // item.
        ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo info = list.get(position);
        name.setText(info.surveyName);
        comment.setText(info.surveyComment);
        return row;
    }
}
