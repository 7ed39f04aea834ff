/*
 * Shows the personalised plan page: it lays out the recent disease risks from the report held by
 * the application object and opens diet, exercise or medication detail pages. The risks are drawn
 * into a FlowLayout by HealthRiskAdapter, and only when a report exists. A tap on any of the three
 * rows builds a SearchDetailParameter whose URL path contains the report's sr id, then starts
 * SearchDetailActivity.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HealthReportBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter.HealthRiskAdapter;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.widget.FlowLayout;

/**
 * 个性化方案界面
 */
public class HealthProgrammeFragment extends BaseSearchFragment implements View.OnClickListener {
    private RelativeLayout rl_diet_solution, rl_sport_solution, rl_pharmacy_suggestion;
    private FlowLayout fl_recently_disease_risk;
    private HealthRiskAdapter adapter;
    private HealthReportBean healthReportBean;
    /**
     * These two type values are also used by HealthAnalysisFragment to mark a plain disease detail
     * page (20) or a risk assessment page (21).
     */
    public static final int HEALTH_DISEASE_DETAIL = 20;//疾病详情类型值
    public static final int HEALTH_DISEASE_ASSESSMENT = 21;//疾病风险评估类型值

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        rl_diet_solution = (RelativeLayout) view.findViewById(R.id.rl_diet_solution);
        rl_sport_solution = (RelativeLayout) view.findViewById(R.id.rl_sport_solution);
        rl_pharmacy_suggestion = (RelativeLayout) view.findViewById(R.id.rl_pharmacy_suggestion);
        fl_recently_disease_risk = (FlowLayout) view.findViewById(R.id.fl_recently_diseaserisk);
        rl_diet_solution.setOnClickListener(this);
        rl_sport_solution.setOnClickListener(this);
        rl_pharmacy_suggestion.setOnClickListener(this);
        healthReportBean = JztApplication.getInstance().getHealthReportBean();
        if (healthReportBean != null) {
            // The adapter is given the risk list, the FlowLayout it fills and true, and bindDatas
            // must be called for the risks to appear.
            adapter = new HealthRiskAdapter(getActivity(), healthReportBean.getRisks(), fl_recently_disease_risk, true);
            adapter.bindDatas();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_health_programme;
    }

    @Override
    protected View getLoadView(View view) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // A fresh parameter is built on every tap and is always marked as the assessment type,
        // whichever row was tapped.
        Bundle bundle = new Bundle();
        SearchDetailParameter parameter = new SearchDetailParameter();
        parameter.setType(HEALTH_DISEASE_ASSESSMENT);
        String srId;
        // When there is no report or its sr id is empty, the id in the URL comes from ConvUtil.NS
        // instead, so the pages still open.
        if (healthReportBean != null && !StringUtils.isEmpty(healthReportBean.getSr_id())) {
            srId = healthReportBean.getSr_id();
        } else {
            srId = ConvUtil.NS(5556);
        }
        // Only the three rows register this listener, so each tap sets a URL and a title. Each URL
        // is base constant + sr id + a fixed path, for example HEALTH_REPORT_FOOD + srId +
        // "/food.html".
        switch (v.getId()) {
            case R.id.rl_diet_solution://饮食
                parameter.setHtmlUrl(URLs.HEALTH_REPORT_FOOD + srId + "/food.html");
                parameter.setTitle("饮食方案详情");
                break;
            case R.id.rl_sport_solution://运动
                parameter.setHtmlUrl(URLs.HEALTH_REPORT_SPORTS + srId + "/sports/1.html");
                parameter.setTitle("运动方案详情");
                break;
            case R.id.rl_pharmacy_suggestion://用药
                parameter.setHtmlUrl(URLs.HEALTH_REPORT_DRUGS + srId + "/drugs.html");
                parameter.setTitle("建议用药");
                break;
        }
        // The parameter is stored as a Parcelable under the key searchDetailParameter, the same
        // key HealthAnalysisFragment uses with its Intent extra.
        bundle.putParcelable("searchDetailParameter", parameter);
        startActivity(SearchDetailActivity.class, bundle);
    }

}
