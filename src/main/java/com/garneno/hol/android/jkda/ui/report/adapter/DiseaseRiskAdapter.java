/*
 * Fills a FlowLayout with one tappable tag per DiseaseRisk, rebuilding all child views each time
 * loadView or refresh runs instead of going through an Android adapter. Each tag shows the disease
 * name up to its first opening parenthesis, and a tap opens DiseaseDetailActivity with the disease
 * id and full name. The selections list is set, read and cleared by callers; loadView only creates
 * an empty list when none has been set.
 */
package com.garneno.hol.android.jkda.ui.report.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DiseaseRisk;
import com.garneno.hol.android.jkda.ui.report.activity.DiseaseDetailActivity;
import com.garneno.hol.android.jkda.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DiseaseRiskAdapter {

    private FlowLayout flowLayout;
    private List<DiseaseRisk> data;
    private List<String> selections;
    private Context context;

    public DiseaseRiskAdapter(List<DiseaseRisk> data, FlowLayout flowLayout, Context context) {
        this.data = data;
        this.flowLayout = flowLayout;
        this.context = context;
    }

    /**
     * 获得选择项目
     *
     * @return the project you chose
     */

    public List<String> getSelections() {
        return selections;
    }

    /**
     * 由外部来设置数据
     *
     * @param selections 需要先于loadView()之前设置
     */
    public void setSelections(List<String> selections) {
        this.selections = selections;
    }

    /**
     * 由外部清除已有数据
     */
    public void clearSelections() {
        if (selections != null)
            selections.clear();
    }

    /**
     * 刷新 所有数据
     */
    public void refresh() {
        loadView();
    }

    public void loadView() {
        // Removes the previous tags so repeated loads do not stack duplicates.
        flowLayout.removeAllViews();
        if (selections == null)
            selections = new ArrayList<String>();
        for (DiseaseRisk bean : data) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.disease_history_listitem, null);
            TextView tv = (TextView) rl.findViewById(R.id.tv_item);
            final String diseaseName = bean.getDisease_name();
            // For a name such as "Diabetes (type 2)" the index is 9 and the tag shows "Diabetes "
            // with its trailing space; a name without "(" gives -1 and is shown whole.
            int firstIndex = diseaseName.indexOf("(");
            // 名称不含括号时显示完整名称
            String diseaseNameReal = firstIndex < 0 ? diseaseName : diseaseName.substring(0, firstIndex);
            tv.setText(diseaseNameReal);
            final int diseaseId = bean.getDisease_id();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent diseaseRisk = new Intent(context, DiseaseDetailActivity.class);
                    // The extras carry the numeric id, a true flag and the untruncated name, not
                    // the shortened label.
                    diseaseRisk.putExtra("diseaseId", diseaseId);
                    diseaseRisk.putExtra("flag", true);
                    diseaseRisk.putExtra("diseaseName", diseaseName);
                    context.startActivity(diseaseRisk);
                }
            });
            flowLayout.addView(rl);
        }
    }
}
