/*
 * Lists saved doctors by name, with the same normal and selection modes as CollectDiseaseAdapter,
 * whose SetCheckListener and getSearchDetailParameter it reuses. In normal mode a tap marks the
 * item with the doctor type and opens the single-page detail screen. In selection mode a tap
 * toggles the row's position string in selections and notifies the listener.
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

import java.util.ArrayList;
import java.util.List;

public class CollectDoctorAdapter extends BaseAdapter {
    /**
     * Must not be null, because getView unboxes it.
     */
    private Boolean showRb = false;

    private Context context;
    private List<CollectMainResultBean.CollectBaean> list;
    /**
     * Position strings of the selected rows, such as "2"; they are indexes into list.
     */
    private List<String> selections;
    /**
     * Uses the disease adapter's interface, so one listener type serves both lists.
     */
    public CollectDiseaseAdapter.SetCheckListener checkListener;

    public CollectDoctorAdapter(Context context, List<CollectMainResultBean.CollectBaean> list, CollectDiseaseAdapter.SetCheckListener checkListener) {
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
     * Only empties the list; the rows show this once they are bound again.
     */
    public void cleanSelection() {
        if (selections != null) {
            selections.clear();
        }
    }

    public List<String> getSelections() {
        return selections;
    }

    public void setSelections(List<String> selections) {
        this.selections = selections;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.collect_doctor_list_item, null);
            viewHolder.doctorName = (TextView) convertView.findViewById(R.id.tv_collect_doctor_name);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cbox_doctor_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CollectMainResultBean.CollectBaean bean = list.get(position);
        viewHolder.doctorName.setText(bean.getName());

        if (showRb) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The check state comes from selections on each bind, because recycled rows keep the
            // old state.
            if (selections.contains(position + "")) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // Direct taps on the box are ignored, so the row click alone keeps selections and the
            // box in step.
            viewHolder.checkBox.setClickable(false);
            final ViewHolder holder = viewHolder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        // remove(Object) removes the matching string; the listener receives an
                        // empty url and the position.
                        selections.remove(position + "");
                        checkListener.getCheck("", position);
                    } else {
                        holder.checkBox.setChecked(true);
                        selections.add(position + "");
                        checkListener.getCheck("", position);
                    }
                }
            });
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SearchDetailActivity.class);
                    // The item's type is set to the doctor type before the builder copies it into
                    // the parameter.
                    bean.setType(SearchDetailActivity.SEARCH_DOCTOR);
                    // The doctor tab value sets the path segment of the detail page URL.
                    SearchDetailParameter searchDetailParameter = CollectDiseaseAdapter.getSearchDetailParameter(bean, SearchTabType.JZTSearchTabTagTypeDoctor.getValue());
                    intent.putExtra("searchDetailParameter", searchDetailParameter);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        TextView doctorName;
        CheckBox checkBox;
    }
}
