/*
 * A list adapter that shows one row per map in the list, labelling each row with the value of its
 * map's first entry and highlighting one selected row. The selected index lives in pos, which
 * setId and equalsTypeName change and getView reads on every draw; only setId asks the list to
 * redraw. getComparid and getTypeValue let callers pull values from a row's map by index.
 */
package com.garneno.hol.android.jkda.comparison;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;

import java.util.List;
import java.util.Map;

public class SingleIndicatorComparisonsAdapter extends BaseAdapter {
    List<Map<String, String>> projectTypeList;
    /**
     * Selected row index; starting at 0 means the first row is highlighted until a caller picks
     * another.
     */
    int pos = 0;

    public SingleIndicatorComparisonsAdapter(List<Map<String, String>> projectTypeList) {
        this.projectTypeList = projectTypeList;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller must refresh the
     * list afterwards.
     */
    public void setProjectTypeList(List<Map<String, String>> projectTypeList) {
        this.projectTypeList = projectTypeList;
    }

    public void setId(int id) {
        this.pos = id;
        notifyDataSetChanged();
    }

    public int getId() {
        return this.pos;
    }


    /**
     * Checks every value of every map and keeps the last matching index, so for rows {a}, {b}, {b}
     * and "b" pos ends at 2; with no match pos is left as it was, and no redraw is requested.
     */
    public void equalsTypeName(String DataType) {
        Map<String, String> mapDate;

        String typeName;
        for (int i = 0; i < projectTypeList.size(); i++) {
            mapDate = projectTypeList.get(i);
            for (Map.Entry<String, String> entry : mapDate.entrySet()) {
                typeName = entry.getValue();
                if (entry.getValue().equals(DataType)) {
                    pos = i;
                }
            }

        }

    }

    public int getPos() {
        return pos;
    }

    public String getTypeValue(int i) {
        return getprojectName(i);
    }

    /**
     * Returns the value of the map's first entry in its iteration order, or an empty string for an
     * empty map.
     */
    private String getprojectName(int i) {
        Map<String, String> mapDate = getItem(i);
        for (Map.Entry<String, String> entry : mapDate.entrySet()) {
            return entry.getValue();
        }

        return "";
    }

    public String getComparid(int i) {
        Map<String, String> mapDate = getItem(i);
        for (Map.Entry<String, String> entry : mapDate.entrySet()) {

            // A substring match, so any key containing comparid qualifies and the first one met in
            // iteration order wins.
            if (entry.getKey().contains("comparid")) {
                return entry.getValue();
            }

        }

        return "";
    }

    @Override
    public int getCount() {
        return projectTypeList == null ? 0 : projectTypeList.size();
    }

    @Override
    public Map<String, String> getItem(int i) {
        return projectTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder holder;
        // Inflates a row only when none is recycled and caches its two views in the tag, so
        // recycled rows skip the lookups.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.singleindicator_list_item, null);
            holder = new Viewholder();
            holder.tv_item_content = (TextView) view.findViewById(R.id.tv_item_content);
            holder.view_line = view.findViewById(R.id.view_lines);
            view.setTag(holder);
        } else {
            holder = (Viewholder) view.getTag();
        }
        // Both branches set text and line colours, because a recycled row may still carry the
        // selected row's colours.
        if (pos == i) {
            holder.tv_item_content.setTextColor(viewGroup.getContext().getResources().getColor(R.color.app_green));
            holder.view_line.setBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.app_green));
        } else {
            holder.tv_item_content.setTextColor(viewGroup.getContext().getResources().getColor(R.color.app_grey));
            holder.view_line.setBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.app_bg_grey_dark));
            holder.view_line.setMinimumWidth(1);
        }

        String projectName = getprojectName(i);

        // any name containing "bmi" is shown as a fixed two-line label
        if (projectName.contains("bmi")) {
            projectName = "bm\ni";
        }

        holder.tv_item_content.setText(projectName);
        return view;
    }

    public class Viewholder {
        TextView tv_item_content;
        View view_line;
    }
}
