/*
 * Lists health-record entries, each drawn as a column of indicator rows plus its input date and
 * time, with an optional check box per row for multi-select deletion. getView rebuilds the
 * indicator rows through getItemView on every bind, and in blood-pressure mode the first two
 * indicators of an entry are merged into one "a/b" row. Checked rows are kept as position strings
 * in selections. The check boxes update selections and report each change through the listener set
 * with setItemCheck, while setShowRb switches the boxes on or off.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HealthRecordListItem;
import com.garneno.hol.android.jkda.common.bean.HealthRecordListItemChild;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案指标item
 */
public class HealthRecordListAdapter extends BaseAdapter {

    private boolean isBlood;
    /**
     * Positions of checked rows as decimal strings, for example "4", each stored at most once;
     * they index the current data and are cleared only by cleanSelection.
     */
    private List<String> selections;
    private List<HealthRecordListItem> healthRecordList;
    private Context context;
    private boolean showRb = false;


    /**
     * @param healthRecordList 数据
     * @param isBlood          true：血压的item,false其他指标的
     */
    public HealthRecordListAdapter(Context context, List<HealthRecordListItem> healthRecordList, boolean isBlood) {
        this.context = context;
        this.selections = new ArrayList<>();
        this.healthRecordList = healthRecordList;
        this.isBlood = isBlood;
    }

    public List<String> getSelections() {
        return selections;
    }

    public void cleanSelection() {
        if (selections != null) {
            selections.clear();
        }
    }

    public void setData(List<HealthRecordListItem> healthRecordList) {
        this.healthRecordList = healthRecordList;
        notifyDataSetChanged();
    }

    /**
     * The flag is only stored here, so it shows when rows are next bound and the caller must
     * refresh the list.
     */
    public void setShowRb(boolean showRb) {
        this.showRb = showRb;
    }

    @Override
    public int getCount() {
        return healthRecordList == null ? 0 : healthRecordList.size();
    }

    @Override
    public HealthRecordListItem getItem(int position) {
        return healthRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HealthRecordListItem entity = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.health_record_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.ll_recordLeft = (LinearLayout) convertView.findViewById(R.id.ll_recordLeft);
            holder.tv_inputDate = (TextView) convertView.findViewById(R.id.tv_inputDate);
            holder.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Rows are recycled, so the indicator views of the previously bound entry are removed
        // before this entry's views are added.
        holder.ll_recordLeft.removeAllViews();
        if (!isBlood) {
            List<HealthRecordListItemChild> itemChilds = entity.getSingleVoList();
            for (HealthRecordListItemChild itemChild : itemChilds) {
                holder.ll_recordLeft.addView(getItemView(itemChild));
            }
        } else {
            // A blood-pressure entry needs at least three indicators. Values 120 and 80 of the
            // first two become one row reading "120/80" under the first indicator, which is
            // renamed so that getItemView uses value2. The third indicator gets its own row, and
            // the rename and value2 are written into the list's own item.
            HealthRecordListItemChild child1 = entity.getSingleVoList().get(0);
            HealthRecordListItemChild child2 = entity.getSingleVoList().get(1);
            child1.setIndexName_s("血压");
            child1.setValue2(child1.getValue() + "/" + child2.getValue());
            holder.ll_recordLeft.addView(getItemView(child1));
            holder.ll_recordLeft.addView(getItemView(entity.getSingleVoList().get(2)));
        }
        // The date string must contain a space: the text before the first space goes on the first
        // line and the next part on the second.
        String[] inputTime = entity.getInputDateTimeString().split(" ");
        holder.tv_inputDate.setText(" " + inputTime[0] + "\n " + inputTime[1]);

        // The tag carries this row's position as a string, which the check-box listener adds to or
        // removes from selections.
        holder.cb_delete.setTag("" + position);
        if (showRb) {
            holder.cb_delete.setVisibility(View.VISIBLE);
            // The checked state comes from selections rather than from the recycled box, so a
            // reused view does not keep another row's tick.
            if (selections.contains("" + position)) {
                holder.cb_delete.setChecked(true);
            } else {
                holder.cb_delete.setChecked(false);
            }
            holder.cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String serialNumber = (String) buttonView.getTag();
                    if (isChecked) {
                        // Removing first keeps the position from being stored twice if the box
                        // reports checked again.
                        selections.remove(serialNumber);
                        selections.add(serialNumber);
                        // In both branches the listener is called, so setItemCheck must have been
                        // called before any box is toggled while showRb is true.
                        checkListener.getCheck("", position);
                    } else {
                        selections.remove(serialNumber);
                        checkListener.getCheck("", position);
                    }
                }
            });

        } else {
            holder.cb_delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds one indicator row: name, value and unit, then a coloured tag from the analysis result
     * that stays hidden for "0".
     */
    private View getItemView(HealthRecordListItemChild child) {
        LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.health_record_list_item_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(params);

        TextView tv_targetValue = (TextView) item.findViewById(R.id.tv_targetValue);

        String unit = "";
        // When StringUtils.isNull reports the unit as null, the unit is left blank and only the
        // trailing space follows the value.
        if (!StringUtils.isNull(child.getUnit())) {
            unit = child.getUnit();
        }
        // Any name containing 血压, including the merged row from getView, shows the combined value2
        // instead of value.
        if (child.getIndexName_s().indexOf("血压") != -1) {
            tv_targetValue.setText(child.getIndexName_s() + "：" + child.getValue2() + " " + unit);
        } else {
            tv_targetValue.setText(child.getIndexName_s() + "：" + child.getValue() + " " + unit);
        }

        //0正常，1偏低，2偏高，其他为高/肥胖
        TextView tv_targetInfo = (TextView) item.findViewById(R.id.tv_targetInfo);
        if ("0".equals(child.getAnalysisResult())) {
            tv_targetInfo.setVisibility(View.GONE);
        } else if ("1".equals(child.getAnalysisResult())) {
            tv_targetInfo.setVisibility(View.VISIBLE);
            tv_targetInfo.setBackgroundResource(R.color.health_record_blue_deep);
            // Index code "9" uses the thin, overweight and obese wording in place of low and high.
            tv_targetInfo.setText("9".equals(child.getIndexCode())?"偏瘦":"偏低");
        } else if ("2".equals(child.getAnalysisResult())) {
            tv_targetInfo.setVisibility(View.VISIBLE);
            tv_targetInfo.setBackgroundResource(R.color.health_record_red);
            tv_targetInfo.setText("9".equals(child.getIndexCode())?"偏胖":"偏高");
        } else {
            // Any result other than "0", "1" or "2", including null, falls to this red label.
            tv_targetInfo.setVisibility(View.VISIBLE);
            tv_targetInfo.setBackgroundResource(R.color.health_record_red);
            tv_targetInfo.setText("9".equals(child.getIndexCode())?"肥胖":"高");
        }
        return item;
    }

    class ViewHolder {
        CheckBox cb_delete;
        LinearLayout ll_recordLeft;
        TextView tv_inputDate;
    }

    public interface setCheckListener {
        public void getCheck(String id, int position);
    }

    public setCheckListener checkListener;

    /**
     * Registers the receiver of check-box changes; getCheck gets an empty id and the row position.
     */
    public void setItemCheck(setCheckListener listener) {
        this.checkListener = listener;
    }

}
