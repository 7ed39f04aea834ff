/*
 * Lists saved diseases by name, with the same normal and selection modes as the saved-article
 * list: showRb chooses the mode, and selections holds position strings. In normal mode a tap
 * builds a SearchDetailParameter with the static getSearchDetailParameter and opens the two-page
 * detail screen. CollectDoctorAdapter reuses that method and the SetCheckListener interface.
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
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.common.enums.SearchTabType;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectDiseaseAdapter extends BaseAdapter {
    /**
     * Must not be null, because getView unboxes it.
     */
    private Boolean showRb = false;

    private Context context;
    private List<CollectMainResultBean.CollectBaean> list;
    /**
     * Selected rows as position strings, for example "0" for the first row; they are list indexes,
     * not collect ids.
     */
    private List<String> selections;
    public SetCheckListener checkListener;

    public CollectDiseaseAdapter(Context context, List<CollectMainResultBean.CollectBaean> list, SetCheckListener checkListener) {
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

    public void cleanSelection() {
        if (selections != null) {
            selections.clear();
        }
    }

    /**
     * Returns the live list, which later toggles keep changing.
     */
    public List<String> getSelections() {
        return selections;
    }

    public void setSelections(List<String> selections) {
        // The caller's list is then changed in place by row taps.
        this.selections = selections;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.collect_disease_list_item, null);
            viewHolder.diseaseName = (TextView) convertView.findViewById(R.id.tv_collect_disease_name);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cbox_disease_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CollectMainResultBean.CollectBaean bean = list.get(position);
        viewHolder.diseaseName.setText(bean.getName());
        if (showRb) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // Restores the check state from selections, since recycled views keep the old state.
            if (selections.contains(position + "")) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // Taps go only through the row listener, which keeps the box and selections matched.
            viewHolder.checkBox.setClickable(false);
            final ViewHolder holder = viewHolder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        // remove(Object) removes the matching string; the listener is then told
                        // the row position with an empty url.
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
            // Set on every bind, so a recycled row drops the selection-mode handler.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SearchDetailTwoPagesActivity.class);
                    // Sets the disease type on the list item itself, before the parameter copies
                    // the type from it.
                    bean.setType(SearchDetailActivity.SEARCH_DISEASE);
                    SearchDetailParameter searchDetailParameter = getSearchDetailParameter(bean, SearchTabType.JZTSearchTabTagTypeDisease.getValue());
                    intent.putExtra("searchDetailParameter", searchDetailParameter);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Both adapters here always pass an empty url; po is the tapped row's position.
     */
    public interface SetCheckListener {
        void getCheck(String url, int po);
    }

    private class ViewHolder {
        TextView diseaseName;
        CheckBox checkBox;
    }

    /**
     * Copies display fields from a saved item into a detail parameter and marks it as collected.
     * type picks the path segment in the page URL, and the item's own type becomes the parameter's
     * type, so callers set the item's type first.
     */
    public static SearchDetailParameter getSearchDetailParameter(CollectMainResultBean.CollectBaean bean, int type) {
        SearchDetailParameter searchDetailParameter = new SearchDetailParameter();
        searchDetailParameter.setHtmlUrl(bean.getDetailHtml());
        searchDetailParameter.setDetailId(bean.getCollectId());
        searchDetailParameter.setTitle(bean.getName());
        // Example: with type 3 and collect id "15", the URL is SEARCH_HTML_HOST + "3/15.html". It
        // replaces the URL set from getDetailHtml above.
        String urlForSearchDetail = URLs.SEARCH_HTML_HOST + type + "/" + bean.getCollectId() + ".html";
        searchDetailParameter.setHtmlUrl(urlForSearchDetail);
        searchDetailParameter.setCollect(true);
        searchDetailParameter.setType(bean.getType());
        searchDetailParameter.setHospitalName(bean.getHospitalName());
        // The item's faculty name becomes the department name.
        searchDetailParameter.setDepartmentName(bean.getFacultyName());
        return searchDetailParameter;
    }
}
