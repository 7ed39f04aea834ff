/*
 * Builds a tag cloud of past diseases directly inside a FlowLayout; despite the name, it is not an
 * Android Adapter. `bindDatas` clears the layout and inflates one clickable tag per DiseaseBean,
 * and `refresh` simply repeats that. Tapping a tag opens SearchDetailActivity for that disease. An
 * empty or null list shows a single grey "无" tag when `showNoData` is set, and otherwise leaves
 * the layout empty.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HealthReportBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthProgrammeFragment;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.common.enums.SearchTabType;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.widget.FlowLayout;

import java.util.List;

/**
 * 既往病史的适配器
 */
public class HealthDiseaseAdapter {

	private Context context;
	private List<HealthReportBean.DiseaseBean> list;
	private FlowLayout flowLayout;
	private boolean showNoData;

	public HealthDiseaseAdapter(Context context, List<HealthReportBean.DiseaseBean> list, FlowLayout flowLayout, boolean showNoData) {
		this.context = context;
		this.list = list;
		this.flowLayout = flowLayout;
		this.showNoData = showNoData;
	}

	/**
	 * Rebuilds from the list object given to the constructor, so changes made to that same list
	 * show up here.
	 */
	public void refresh(){
		bindDatas();
	}

	public void bindDatas(){
		// Clearing first lets repeated calls replace the tags instead of appending duplicates.
		flowLayout.removeAllViews();
		if(list != null && list.size() > 0){
			for(int i=0; i<list.size();i++){
				final HealthReportBean.DiseaseBean diseaseBean = list.get(i);
				// Inflates with the FlowLayout's context and no parent, and `addView` later
				// attaches the tag.
				RelativeLayout rl = (RelativeLayout) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.health_disease_history_item, null);
				final TextView tv = (TextView)rl.findViewById(R.id.tv_item);
				tv.setText(diseaseBean.getChoose_name());
				// The click handler captures this iteration's `diseaseBean`, so each tag opens its
				// own disease. It starts the activity with the adapter's `context` rather than the
				// layout's.
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//打开疾病详情页
						Intent intent = new Intent(context, SearchDetailActivity.class);
						SearchDetailParameter detailParameter = new SearchDetailParameter();
						detailParameter.setNoCollectValue(true);
						detailParameter.setDetailId(diseaseBean.getChoose_id());
						detailParameter.setType(HealthProgrammeFragment.HEALTH_DISEASE_DETAIL);
						detailParameter.setTitle(diseaseBean.getChoose_name());
						// The page address joins the host, the disease tab value, "/", the id and
						// "-info.html"; for an id of 12 it ends in "/12-info.html".
						String htmlUrl=URLs.SEARCH_HTML_HOST+ SearchTabType.JZTSearchTabTagTypeDisease.getValue()+"/"+diseaseBean.getChoose_id()+"-info.html";
						detailParameter.setHtmlUrl(htmlUrl);
						intent.putExtra("searchDetailParameter",detailParameter);
						context.startActivity(intent);
					}
				});
				flowLayout.addView(rl);
			}
		}else{
			//如果传值进来，如果没有有效值，显示预设值
			if(showNoData){
				RelativeLayout rl = (RelativeLayout) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.health_disease_history_item, null);
				final TextView tv = (TextView)rl.findViewById(R.id.tv_item);
				tv.setBackgroundResource(R.drawable.life_style_shape_grey);
				tv.setTextColor(Color.parseColor("#848484"));
				tv.setText("无");
				tv.setPadding(70,8,70,8);
				flowLayout.addView(rl);
			}
		}
	}
}
