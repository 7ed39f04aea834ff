/*
 * Fills a FlowLayout with one chip per risk entry, showing the disease name cut before its last
 * "(". Tapping a chip opens SearchDetailActivity with a SearchDetailParameter that carries the
 * disease id, the same shortened title and a detail-page URL built from the id. When the list is
 * null or empty, a single grey placeholder chip is added, but only if showNoData was set. refresh
 * simply re-runs bindDatas.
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

public class HealthRiskAdapter {

    private Context context;

    private List<HealthReportBean.RiskBean> list;

    private FlowLayout flowLayout;

    private boolean showNoData;

    public HealthRiskAdapter(Context context, List<HealthReportBean.RiskBean> list, FlowLayout flowLayout, boolean showNoData) {
        this.context = context;
        this.list = list;
        this.flowLayout = flowLayout;
        this.showNoData = showNoData;
    }


    public void refresh() {
        bindDatas();
    }

    /**
     * Rebuilds every chip from the current list each call, so mutating the list and then calling
     * refresh is how the view is updated.
     */
    public void bindDatas() {
        // Clearing first keeps repeated calls from appending a second set of chips after the
        // first.
        flowLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Declared final so each click listener captures its own row's bean rather than
                // the loop position.
                final HealthReportBean.RiskBean riskBean = list.get(i);
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(flowLayout.getContext())
                        .inflate(R.layout.health_disease_history_item, null);
                TextView tv = (TextView) rl.findViewById(R.id.tv_item);
                // Keeps the text before the last "(", so "Name(abc)" shows "Name" and "A(b)(c)"
                // shows "A(b)"; names with no "(" show in full.
                tv.setText(riskBean.getDisease_name().contains("(") ? riskBean.getDisease_name().substring(0, riskBean.getDisease_name().lastIndexOf("(")) : riskBean.getDisease_name());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SearchDetailActivity.class);
                        SearchDetailParameter parameter = new SearchDetailParameter();
                        parameter.setNoCollectValue(true);
                        parameter.setDetailId(riskBean.getDisease_id());
                        parameter.setType(HealthProgrammeFragment.HEALTH_DISEASE_DETAIL);
                        parameter.setTitle(riskBean.getDisease_name().contains("(") ? riskBean.getDisease_name().substring(0, riskBean.getDisease_name().lastIndexOf("(")) : riskBean.getDisease_name());
                        // The URL is SEARCH_HTML_HOST, then the disease tab value, then "/", the
                        // disease id and "-info.html".
                        String html = URLs.SEARCH_HTML_HOST + SearchTabType.JZTSearchTabTagTypeDisease.getValue() + "/" + riskBean.getDisease_id() + "-info.html";
                        parameter.setHtmlUrl(html);
                        // The parameter travels as an intent extra under the key
                        // "searchDetailParameter".
                        intent.putExtra("searchDetailParameter", parameter);
                        context.startActivity(intent);
                    }
                });
                flowLayout.addView(rl);
            }

        } else {
            // With showNoData false, an empty list leaves the layout blank.
            if (showNoData) {
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(flowLayout.getContext())
                        .inflate(R.layout.health_disease_history_item, null);
                TextView tv = (TextView) rl.findViewById(R.id.tv_item);
                tv.setBackgroundResource(R.drawable.life_style_shape_grey);
                tv.setTextColor(Color.parseColor("#848484"));
                tv.setText("无");
                // setPadding takes raw pixels, so this horizontal padding does not scale with
                // screen density.
                tv.setPadding(70, 8, 70, 8);
                flowLayout.addView(rl);
            }
        }
    }

}
