/*
 * Rebuilds a FlowLayout with one tag per DiseaseHistoryBean, each showing that bean's choose_name.
 * refresh and loadView both clear the old tags and recreate all of them from the list, in list
 * order. The list is read again on each call, so changes to it appear on the next refresh.
 */
package com.garneno.hol.android.jkda.ui.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DiseaseHistoryBean;
import com.garneno.hol.android.jkda.widget.FlowLayout;

import java.util.List;

public class DiseasesAdapter {

	private FlowLayout flowLayout;
	private List<DiseaseHistoryBean> diseaseNames;
	private Context context;

	public DiseasesAdapter(List<DiseaseHistoryBean> diseaseNames, FlowLayout flowLayout,Context context) {
		this.diseaseNames = diseaseNames;
		this.flowLayout = flowLayout;
		this.context = context;
	}

	/**
	 * 刷新 所有数据
	 */
	public void refresh() {
		loadView();
	}

	public void loadView() {
		// Clearing first keeps repeated loads from adding duplicate tags; an empty list leaves the
		// layout empty.
		flowLayout.removeAllViews();
		for (DiseaseHistoryBean diseaseHistoryBean : diseaseNames) {
			// Inflated with the FlowLayout's context and no parent, then added below; the item
			// layout is the same one the disease-risk tags use.
			RelativeLayout rl = (RelativeLayout) LayoutInflater.from(
					flowLayout.getContext()).inflate(
					R.layout.disease_history_listitem, null);
			TextView tv = (TextView) rl.findViewById(R.id.tv_item);
			tv.setText(diseaseHistoryBean.getChoose_name());
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			flowLayout.addView(rl);
		}
	}
}
