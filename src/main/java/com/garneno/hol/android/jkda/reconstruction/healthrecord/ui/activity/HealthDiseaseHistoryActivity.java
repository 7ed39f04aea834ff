/*
 * Shows the disease history from a health report as three groups of tags. The full list arrives as
 * a serialized intent extra, and the presenter filters it by type code. Each filtered group is
 * bound through its own HealthDiseaseAdapter into one FlowLayout. The layouts must be found, the
 * extra read and the presenter created before setAdapter runs, because setAdapter uses all three.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HealthReportBean;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.HealthDiseaseHistoryPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.HealthDiseaseHistoryPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter.HealthDiseaseAdapter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.HealthDiseaseHistoryView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.FlowLayout;

import java.util.List;

public class HealthDiseaseHistoryActivity extends BaseSearchActivity implements HealthDiseaseHistoryView, TopBar.onLeftButtonClickListener {

    /**
     * The full, unfiltered list from the intent, which setAdapter reads once per group.
     */
    private List<HealthReportBean.DiseaseBean> diseaseList;
    private HealthDiseaseHistoryPresenter healthDiseaseHistoryPresenter;

    private FlowLayout fl_disease_history_list, fl_pass_disease_list, fl_family_disease_list;

    private TopBar topBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_disease_history;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.drawable.jkgy_dbbj);
        topBar.setTitleAndLeftButton(getString(R.string.health_report_disease_history), R.drawable.back, this);

        fl_disease_history_list = (FlowLayout) findViewById(R.id.fl_disease_history_list);
        fl_pass_disease_list = (FlowLayout) findViewById(R.id.fl_pass_disease_list);
        fl_family_disease_list = (FlowLayout) findViewById(R.id.fl_family_disease_list);

        getBundle();
        healthDiseaseHistoryPresenter = new HealthDiseaseHistoryPresenterImpl(this, this);

        setAdapter();
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void getBundle() {
        // This is an unchecked cast. diseaseList is null when the extra is absent and is passed to
        // the presenter as it is.
        diseaseList = (List<HealthReportBean.DiseaseBean>) getIntent().getSerializableExtra("healthDiseaseList");
    }

    /**
     * Type code 1 fills fl_disease_history_list, 3 fills fl_pass_disease_list and 4 fills
     * fl_family_disease_list. The same full list is filtered separately for each group.
     */
    @Override
    public void setAdapter() {
        HealthDiseaseAdapter healthDiseaseAdapter = new HealthDiseaseAdapter(this, healthDiseaseHistoryPresenter.getDiseaseListByType(diseaseList, 1), fl_disease_history_list, true);
        // Each adapter binds right after it is built, and this screen fills each FlowLayout only
        // this once.
        healthDiseaseAdapter.bindDatas();

        HealthDiseaseAdapter healthDiseaseGMAdapter = new HealthDiseaseAdapter(this, healthDiseaseHistoryPresenter.getDiseaseListByType(diseaseList, 3), fl_pass_disease_list, true);
        healthDiseaseGMAdapter.bindDatas();

        HealthDiseaseAdapter healthDiseaseFamilyAdapter = new HealthDiseaseAdapter(this, healthDiseaseHistoryPresenter.getDiseaseListByType(diseaseList, 4), fl_family_disease_list, true);
        healthDiseaseFamilyAdapter.bindDatas();
    }
}
