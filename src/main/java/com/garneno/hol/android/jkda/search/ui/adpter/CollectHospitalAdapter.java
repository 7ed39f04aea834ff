/*
 * Lists favourited hospitals by name and switches between browsing and selecting through showRb.
 * When selecting, each row shows a checkbox that the row tap toggles. The row position is kept as
 * a string in selections, and the listener is told which position changed. When browsing, the
 * checkbox is hidden and a tap tags the entry as a hospital search and starts
 * SearchDetailTwoPagesActivity with a parameter from CollectDiseaseAdapter. The caller must call
 * notifyDataSetChanged after setShowRb or setSelections for rows to redraw.
 */
package com.garneno.hol.android.jkda.search.ui.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.common.enums.SearchTabType;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectHospitalAdapter extends BaseAdapter {
    private Context context;
    /**所有数据 **/
    private List<CollectMainResultBean.CollectBaean> list;
    /**
     * Checked rows stored as position strings, such as "0" and "5" when the first and sixth rows
     * are checked. The live list is shared with callers through getSelections.
     */
    private List<String> selections;
    // 是否显示checkbox
    private Boolean showRb = false;

    /**
     * The listener is invoked on every toggle in selection mode, so it must be set for that mode.
     */
    public CollectHospitalAdapter(Context context, List<CollectMainResultBean.CollectBaean> list, CollectDiseaseAdapter.SetCheckListener checkListener) {
        this.context = context;
        this.list = list;
        selections = new ArrayList<>();
        this.checkListener = checkListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Boolean getShowRb() {
        return showRb;
    }

    public void setShowRb(Boolean showRb) {
        this.showRb = showRb;
    }

    /**
     * Clears in place; the null check guards against a null given to setSelections.
     */
    public void cleanSelection() {
        if (selections != null) {
            selections.clear();
        }
    }

    public List<String> getSelections(){

        return this.selections;
    }

    /**
     * Entries of the new list must match the position-string form that getView checks.
     */
    public void setSelections(List<String> selections) {
        this.selections = selections;
    }

    // checkBox点击事件接口
    public CollectDiseaseAdapter.SetCheckListener checkListener;

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // Only a fresh row is inflated, with its child views kept in a ViewHolder tag. Recycled
        // rows reuse the tag, so every view state is set again below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_hospital_list_item, null);
            holder.hospitalName = (TextView) convertView.findViewById(R.id.tv_collect_hospital_name);
            holder.checkBox= (CheckBox) convertView.findViewById(R.id.cbox_hospital_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CollectMainResultBean.CollectBaean collectBean = list.get(position);
        holder.hospitalName.setText(collectBean.getName());

        if (showRb) {
            holder.checkBox.setVisibility(View.VISIBLE);

            // The box state comes from selections on each bind, because a recycled view may still
            // show another position's state.
            if (selections.contains(""+position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // A non-clickable box lets the tap fall to the row listener, which updates the box and
            // selections in one step.
            holder.checkBox.setClickable(false);
            final ViewHolder finalHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalHolder.checkBox.isChecked()) {
                        finalHolder.checkBox.setChecked(false);
                        // The argument is a String, so this removes the matching entry by value
                        // rather than the element at that index.
                        selections.remove(""+position);
                        checkListener.getCheck("",position);
                    } else {
                        finalHolder.checkBox.setChecked(true);
                        selections.add(""+position);
                        checkListener.getCheck("",position);
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
            // Replacing the listener on each bind drops the selection handler and binds this row's
            // own bean.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SearchDetailTwoPagesActivity.class);
                    // The entry is switched to the hospital search type before the parameter is
                    // built from it.
                    collectBean.setType(SearchDetailActivity.SEARCH_HOSPITAL);
                    SearchDetailParameter searchDetailParameter=CollectDiseaseAdapter.getSearchDetailParameter(collectBean,SearchTabType.JZTSearchTabTagTypeHospital.getValue());
                    intent.putExtra("searchDetailParameter",searchDetailParameter);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder{
        TextView hospitalName;
        CheckBox checkBox;
    }
}
