/*
 * Lists disease-risk entries in a plain ListView row layout, one row per RiskBean. Each row shows
 * the disease name without its last parenthesised part, the risk display text and the cause. Row
 * views are cached in a Holder stored in each view's tag.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HealthReportBean;

import java.util.List;

public class HealthAnalysisAdpater extends BaseAdapter {

	private Context context;
	private List<HealthReportBean.RiskBean> diseaseRisks;

	public HealthAnalysisAdpater(Context context, List<HealthReportBean.RiskBean> diseaseRisks) {
		this.context = context;
		this.diseaseRisks = diseaseRisks;
	}

	@Override
	public int getCount() {
		return diseaseRisks == null ? 0 : diseaseRisks.size();
	}

	@Override
	public Integer getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		Holder holder;
		// On first inflation the three text views are looked up and cached in the tag; recycled
		// rows read them back instead.
		if(convertView == null){
			holder = new Holder();
			convertView  = LayoutInflater.from(context).inflate(R.layout.item_analysis, null);
			holder.tv_case = (TextView)convertView.findViewById(R.id.tv_case);
			holder.tv_risk = (TextView)convertView.findViewById(R.id.tv_risk);
			holder.tv_reason = (TextView)convertView.findViewById(R.id.tv_reason);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		HealthReportBean.RiskBean diseaseRisk = diseaseRisks.get(position);


		// Same trimming as the cover-flow cards: everything from the last "(" onward is dropped,
		// so "abc(x)" shows "abc".
		holder.tv_case.setText(diseaseRisk.getDisease_name().contains("(") ? diseaseRisk.getDisease_name().substring(0,diseaseRisk.getDisease_name().lastIndexOf("(")) : diseaseRisk.getDisease_name());

		holder.tv_risk.setText(diseaseRisk.getRisk_show());
		holder.tv_reason.setText(diseaseRisk.getCjb_cause());
		return convertView;
	}


	class Holder{
		public TextView tv_case;
		public TextView tv_risk;
		public TextView tv_reason;
	}

}
