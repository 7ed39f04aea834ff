/*
 * Lists favourited drug entries by name in one of two modes chosen by showRb. In selection mode
 * each row shows a checkbox. Tapping the row toggles the box, records the row position as a string
 * in selections and reports the position to the shared listener. Otherwise the checkbox is hidden,
 * and tapping a row marks the entry as a drug search and opens SearchDetailTwoPagesActivity with a
 * detail parameter built by CollectDiseaseAdapter. After changing showRb or selections the caller
 * must refresh the list before rows redraw in the new mode.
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

public class CollectDrugAdapter extends BaseAdapter {

    /**所有数据 **/
    private List<CollectMainResultBean.CollectBaean> list;
    private Context context;
    // 是否显示checkbox
    private Boolean showRb = false;
    /**
     * Holds the positions of checked rows as decimal strings; for example, row 3 is stored as "3".
     * getView reads and changes this list in place, and so can any caller holding the reference
     * returned by getSelections.
     */
    private List<String> selections;
    private class ViewHolder{
        TextView drugName;
        CheckBox checkBox;
    }

    /**
     * The listener is stored and called on every toggle in selection mode, so it must be set
     * before that mode is used.
     */
    public CollectDrugAdapter(Context context,List<CollectMainResultBean.CollectBaean> list,CollectDiseaseAdapter.SetCheckListener checkListener){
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
     * Empties the current list in place; the null check covers a null passed to setSelections.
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
     * Replaces the selection list. Its entries must be position strings in the same form that
     * getView compares against.
     */
    public void setSelections(List<String> selections) {
        this.selections = selections;
    }

    // checkBox点击事件接口
    public CollectDiseaseAdapter.SetCheckListener checkListener;



    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // Rows are recycled. Only a fresh row is inflated and has its views cached in a ViewHolder
        // tag, so every view state below is reset on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_drug_list_item, null);
            holder.drugName = (TextView) convertView.findViewById(R.id.tv_collect_drug_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbox_drug_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CollectMainResultBean.CollectBaean collectBean = list.get(position);
        holder.drugName.setText(collectBean.getName());

        if (showRb) {
            holder.checkBox.setVisibility(View.VISIBLE);

            // The checked state is rebuilt from selections rather than kept from the recycled
            // view, which may still show another row's state.
            if (selections.contains(""+position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // Because the box is not clickable, taps reach the row listener below, which changes
            // the box and selections together.
            holder.checkBox.setClickable(false);

            final ViewHolder finalHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalHolder.checkBox.isChecked()) {
                        finalHolder.checkBox.setChecked(false);
                        // The argument is a String, so List.remove(Object) runs and removes the
                        // entry for this position, not the element at that index.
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
            // The listener is replaced on each bind, so a recycled row never keeps the selection
            // handler or a bean from an earlier position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SearchDetailTwoPagesActivity.class);
                    // The entry itself is switched to the drug search type before the parameter is
                    // built from it.
                    collectBean.setType(SearchDetailActivity.SEARCH_DRUG);
                    SearchDetailParameter searchDetailParameter=CollectDiseaseAdapter.getSearchDetailParameter(collectBean,SearchTabType.JZTSearchTabTagTypeDrug.getValue());
                    intent.putExtra("searchDetailParameter",searchDetailParameter);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
