/*
 * Fills the cards of a FancyCoverFlow with disease-risk entries, one card per RiskBean. For each
 * card it shows the rank text, the disease name without its last parenthesised part, and the
 * cause. The arrow and detail text colours and the name background rotate through three schemes by
 * position. New cards are inflated at a fixed size of 157×160 dp, and reused cards are rebound in
 * place.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HealthReportBean;
import com.garneno.hol.android.jkda.ui.report.fancyflowcover.FancyCoverFlow;
import com.garneno.hol.android.jkda.ui.report.fancyflowcover.FancyCoverFlowAdapter;

import java.util.List;

public class DiseaseRiskFancyAdpater extends FancyCoverFlowAdapter{

	private Context context;
	private List<HealthReportBean.RiskBean> diseaseRisks;

	public DiseaseRiskFancyAdpater(Context context, List<HealthReportBean.RiskBean> diseaseRisks) {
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
	public View getCoverFlowItem(int position, View reuseableView, ViewGroup viewGroup) {
		View diseaseRiskView;
		TextView tvRank = null;
		TextView tvDiseaseCause = null;
		TextView tvDiseaseName = null;
		TextView tvDiseaseDetail=null;
		TextView tv_arrow=null;
		// Layout params are set only when a view is inflated fresh; a reused view keeps the size
		// it was given at creation.
		if(reuseableView!= null){
			diseaseRiskView = reuseableView;
		}else{
			diseaseRiskView  = LayoutInflater.from(context).inflate(R.layout.disease_risk_cover_flow_item, null);
			// After the unspecified measure, the card gets a fixed 157×160 dp size, converted to
			// pixels through `dp2px` for the current screen density.
			diseaseRiskView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int itemWidth=157;
			int itemHeight=160;
			int width=dp2px(itemWidth);
			int height=dp2px(itemHeight);
			diseaseRiskView.setLayoutParams(new FancyCoverFlow.LayoutParams(width,height));
		}
		// Child views are found again on every bind because no holder is cached in the view's tag.
		tvRank = (TextView)diseaseRiskView.findViewById(R.id.risk_rank);
		tvDiseaseName = (TextView)diseaseRiskView.findViewById(R.id.disease_name);
		tvDiseaseCause=(TextView)diseaseRiskView.findViewById(R.id.disease_cause);
		tvDiseaseDetail=(TextView)diseaseRiskView.findViewById(R.id.disease_risk_detail);
		tv_arrow=(TextView)diseaseRiskView.findViewById(R.id.tv_arrow);
		// The colour scheme cycles every three positions: for example, positions 0, 3 and 6 share
		// the first scheme, and position 4 gives 4 % 3 = 1, the second scheme.
		if(position%3==0){
			tv_arrow.setTextColor(context.getResources().getColor(R.color.yjfk_phone));
			tvDiseaseDetail.setTextColor(context.getResources().getColor(R.color.yjfk_phone));
			tvDiseaseName.setBackground(context.getResources().getDrawable(R.drawable.health_indicator_round_shape_color2));
		}else if(position%3==1){
			tv_arrow.setTextColor(context.getResources().getColor(R.color.health_report_indicator_bg));
			tvDiseaseDetail.setTextColor(context.getResources().getColor(R.color.health_report_indicator_bg));
			tvDiseaseName.setBackground(context.getResources().getDrawable(R.drawable.health_indicator_round_shape_up));
		}else if(position%3==2){
			tv_arrow.setTextColor(context.getResources().getColor(R.color.main_green_registering));
			tvDiseaseDetail.setTextColor(context.getResources().getColor(R.color.main_green_registering));
			tvDiseaseName.setBackground(context.getResources().getDrawable(R.drawable.health_indicator_round_shape_color3));
		}
		HealthReportBean.RiskBean    diseaseRisk = diseaseRisks.get(position);
		tvDiseaseCause.setText(diseaseRisk.getCjb_cause());
		// Cuts the name at its last "(": "abc(x)" shows "abc", and "a(b)(c)" shows "a(b)". Names
		// without "(" show unchanged.
		tvDiseaseName.setText(diseaseRisk.getDisease_name().contains("(") ? diseaseRisk.getDisease_name().substring(0,diseaseRisk.getDisease_name().lastIndexOf("(")) : diseaseRisk.getDisease_name());
		tvRank.setText(diseaseRisk.getRisk_show());
		return diseaseRiskView;
	}

	/**
	 * Uses `TypedValue.applyDimension` to scale by the display density, then truncates to int; at
	 * density 2.0, 157 dp becomes 314 px.
	 */
	public int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
	}
}
