/*
 * Shows the analysis page of a health report. Once the views are built it reads the report held by
 * the application object and fills a doctor header with a summary that folds and unfolds, a cover
 * flow of disease risks and a list of the same risks. initViewsAndEvents binds the views, then
 * calls bindInfoDatas, and only when a report exists calls bindRickDatas and then bindBelowLv.
 * That order matters because taps in both the cover flow and the list go through lvJump, which
 * reads the riskList that bindRickDatas assigns. Header rows open the doctor page, disease
 * history, indicators page or lifestyle screen, passing report data or the stored health account
 * in a Bundle.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.params.AskDoctorInfoParam;
import com.garneno.hol.android.jkda.common.bean.HealthReportBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.AskDoctorInfoMain;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthDiseaseHistoryActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.HealthReportIndexActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter.DiseaseRiskFancyAdpater;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.adapter.HealthAnalysisAdpater;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.HealthAnalysisView;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.common.enums.SearchTabType;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailActivity;
import com.garneno.hol.android.jkda.ui.report.activity.LifeStyleEstActivity;
import com.garneno.hol.android.jkda.ui.report.fancyflowcover.FancyCoverFlow;
import com.garneno.hol.android.jkda.ui.report.view.WindowHelper;
import com.garneno.hol.android.jkda.widget.ChildListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

/**
 * 健康分析界面
 */
public class HealthAnalysisFragment extends BaseSearchFragment implements HealthAnalysisView, View.OnClickListener {
    private RelativeLayout rl_disease_history, rl_healthy_indicator, rl_lifestyle;
    private Bundle bundle;
    private ImageView iv_doctor_photo, iv_more_info;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView tv_doctor_name, tv_assessment_date, tv_diseaserisk_count, tv_summary;
    private RelativeLayout rl_showmore;
    private HealthAnalysisAdpater adapter;
    private ChildListView lv_fragment_analysis;
    /**
     * Holds this fragment as the click listener, so the anonymous layout listener in bindInfoDatas
     * can attach it to the fold toggle without referring to an outer this.
     */
    private View.OnClickListener listtener;
    private FancyCoverFlow fancyCoverFlow;
    /**
     * Starts false, so the first tap on the toggle always unfolds the summary.
     */
    private boolean openFlag;//true为展开
    /**
     * Starts at 3 and is replaced by the summary's real line count after its first layout;
     * unfolding uses this value to show every line.
     */
    private int maxLines = 3;//综述最大行数
    private HealthReportBean healthReportBean;
    /**
     * Assigned only when the report has at least one risk, and indexed by position in lvJump for
     * taps in both the cover flow and the list.
     */
    private List<HealthReportBean.RiskBean> riskList;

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

        // Must be set before bindInfoDatas runs, because its layout callback attaches this
        // listener later.
        listtener = this;
        ///////////////////healthDiseaseHistory////////////////////////
        rl_disease_history = (RelativeLayout) view.findViewById(R.id.rl_disease_history);
        rl_disease_history.setOnClickListener(this);
        /////////////////////healthyIndicator/////////////////////////////
        rl_healthy_indicator = (RelativeLayout) view.findViewById(R.id.rl_healthy_indicator);
        rl_healthy_indicator.setOnClickListener(this);
        ////////////////////////////lifestyle////////////////////////////
        rl_lifestyle = (RelativeLayout) view.findViewById(R.id.rl_lifestyle);
        rl_lifestyle.setOnClickListener(this);
        //////////////////////////ReportHeaderView//////////////////////////
        iv_doctor_photo = (ImageView) view.findViewById(R.id.iv_doctor_photo);
        iv_doctor_photo.setOnClickListener(this);
        tv_doctor_name = (TextView) view.findViewById(R.id.tv_doctor_name);
        tv_doctor_name.setOnClickListener(this);
        tv_assessment_date = (TextView) view.findViewById(R.id.tv_assessment_date);
        tv_diseaserisk_count = (TextView) view.findViewById(R.id.tv_diseaserisk_count);
        tv_summary = (TextView) view.findViewById(R.id.tv_summarize);
        rl_showmore = (RelativeLayout) view.findViewById(R.id.rl_showmore);
        iv_more_info = (ImageView) view.findViewById(R.id.iv_more_info);
        lv_fragment_analysis = (ChildListView) view.findViewById(R.id.lv_fragment_analysis);
        iv_more_info.setOnClickListener(this);
        rl_showmore.setOnClickListener(this);
        fancyCoverFlow = (FancyCoverFlow) view.findViewById(R.id.fancyCoverFlow);
        // Screens that WindowHelper reports as 720 or wider get -120 spacing between cover flow
        // items, and narrower ones get -80.
        if (WindowHelper.getCurrentWindowMetricsWidth(getActivity()) >= 720) {
            fancyCoverFlow.setSpacing(-120);
        } else {
            fancyCoverFlow.setSpacing(-80);
        }
        // The report is read from the application object rather than the fragment arguments and
        // may be null, in which case only bindInfoDatas runs and it draws nothing.
        healthReportBean = JztApplication.getInstance().getHealthReportBean();
        bindInfoDatas();
        // bindRickDatas must run before bindBelowLv so that riskList is assigned before any list
        // item can be tapped.
        if (healthReportBean != null) {
            bindRickDatas();
            bindBelowLv();
        }
    }

    @Override
    public void bindBelowLv() {
        // The adapter gets the report's risk list directly, so the list rows line up by position
        // with riskList used in lvJump.
        adapter = new HealthAnalysisAdpater(getActivity(), healthReportBean.getRisks());
        lv_fragment_analysis.setAdapter(adapter);
        // ChildListView is sized by StringUtils from its children, with 10 as the second argument,
        // because a list nested in a scrolling page does not size itself.
        StringUtils.setListViewHeightBasedOnChildren(lv_fragment_analysis, 10);
        lv_fragment_analysis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lvJump(position);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_health_analysis;
    }

    @Override
    protected View getLoadView(View view) {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_doctor_name:
            case R.id.iv_doctor_photo://医生
                bundle = new Bundle();
                // The doctor page opens only when a report exists and its doctor id is zero or
                // more; it receives the operator id as a string, the doctor id and 1.
                if (healthReportBean != null && healthReportBean.getDoctor_id() >= 0) {
                    AskDoctorInfoMain.start(getContext(), new AskDoctorInfoParam(String.valueOf(healthReportBean.getOperate_id()), healthReportBean.getDoctor_id(), 1));

                }
                break;
            case R.id.rl_showmore:
            case R.id.iv_more_info://收展
                // Folding always returns to 3 lines, matching the limit set in the layout
                // callback. Unfolding uses maxLines, the measured line count, and the toggle icon
                // is swapped to match.
                if (openFlag) {//展开状态
                    openFlag = false;
                    tv_summary.setMaxLines(3);
                    iv_more_info.setBackgroundResource(R.drawable.kz);
                } else {//收起状态
                    openFlag = true;
                    tv_summary.setMaxLines(maxLines);
                    iv_more_info.setBackgroundResource(R.drawable.sq);
                }
                break;
            case R.id.rl_disease_history://病历
                if (healthReportBean == null) {
                    break;
                }
                bundle = new Bundle();
                // The disease list is cast to Serializable so it can travel in the Bundle, and
                // HealthDiseaseHistoryActivity reads it under the key healthDiseaseList.
                bundle.putSerializable("healthDiseaseList", (Serializable) healthReportBean.getDiseases());
                startActivity(HealthDiseaseHistoryActivity.class, bundle);
                break;
            case R.id.rl_healthy_indicator://指标
                if (healthReportBean == null) {
                    break;
                }
                bundle = new Bundle();
                // The indicators page URL carries the report id and the health account saved in
                // shared preferences under reportHealthAccount.
                String url = URLs.HEALTHI_NDICATOR + "?reportID=" + healthReportBean.getId() + "&healthAccount=" + GlobalUtil.sharedPreferencesRead(getActivity(), "reportHealthAccount");
                bundle.putString("title", getString(R.string.health_report_indicators));
                bundle.putString("htmlUrl", url);
                startActivity(HealthReportIndexActivity.class, bundle);
                break;
            case R.id.rl_lifestyle://方式
                bundle = new Bundle();
                // Unlike the other rows, this one needs no report and opens even when
                // healthReportBean is null, passing only the saved health account.
                bundle.putString("reportHealthAccount", GlobalUtil.sharedPreferencesRead(getActivity(), "reportHealthAccount"));
                startActivity(LifeStyleEstActivity.class, bundle);
                break;
        }
    }

    @Override
    public void bindInfoDatas() {
        if (healthReportBean != null) {
            // The photo loads only when an image URL is present, as a round image with the default
            // doctor drawable as placeholder; otherwise the view keeps whatever the layout gives
            // it.
            if (!StringUtils.isEmpty(healthReportBean.getImage_url())) {
                imageLoader.displayImage(ImageUtils.getImageUrl(healthReportBean.getImage_url()), iv_doctor_photo, FileUtil.getRoundOptions(R.drawable.common_doctor_img1, 360));
            }
            tv_doctor_name.setText(healthReportBean.getDoctor_name());

            tv_assessment_date.setText(healthReportBean.getCreatetime());
            // The label and the overview text are wrapped in two font colours and turned into
            // styled text with Html.fromHtml.
            tv_summary.setText(Html.fromHtml("<font color=\"#3e3e3e\">" + "综述：" + "</font>" + "<font color=\"#848484\">" + healthReportBean.getOverview() + "</font>"));
            ViewTreeObserver viewTreeObserver = tv_summary.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The line count is only known after the first layout, so this listener runs
                    // once and removes itself at once, so it does not fire on every later layout.
                    tv_summary.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    maxLines = tv_summary.getLineCount();
                    // A summary of 4 or more lines is clipped to 3 and the toggle is shown; with 3
                    // or fewer, both the toggle row and its icon are hidden.
                    if (maxLines > 3) {
                        tv_summary.setMaxLines(3);
                        rl_showmore.setVisibility(View.VISIBLE);
                        rl_showmore.setOnClickListener(listtener);
                        iv_more_info.setOnClickListener(listtener);
                    } else {
                        iv_more_info.setVisibility(View.GONE);
                        rl_showmore.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void bindRickDatas() {
        // The count text, the cover flow adapter and riskList are set only when there is at least
        // one risk; the tap listener is attached in every case.
        if (healthReportBean.getRisks() != null && healthReportBean.getRisks().size() > 0) {
            riskList = healthReportBean.getRisks();
            tv_diseaserisk_count.setText(getString(R.string.health_report_recently_risk_count, healthReportBean.getRisks().size()));
            fancyCoverFlow.setAdapter(new DiseaseRiskFancyAdpater(getActivity(), healthReportBean.getRisks()));
            // Starts the cover flow on the middle risk: 5 risks give 5 / 2 = position 2, and 4
            // risks also give position 2.
            int currentPosition = riskList.size() / 2;//设置初始化位置
            fancyCoverFlow.setSelection(currentPosition);
        }
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                lvJump(i);
            }
        });
    }

    /**
     * Opens the search detail screen for the risk at position i of riskList. By default it shows
     * the disease info page; risks whose name names hypertension or diabetes get the assessment
     * type and a report page keyed by risk id and health account.
     */
    private void lvJump(int i) {
        String healthAccount = GlobalUtil.sharedPreferencesRead(getActivity(), "reportHealthAccount");
        Intent intent = new Intent();
        SearchDetailParameter parameter = new SearchDetailParameter();
        parameter.setType(HealthProgrammeFragment.HEALTH_DISEASE_DETAIL);
        parameter.setNoCollectValue(true);
        // The disease id is used both as the detail id and in the info page URL, which has the
        // form host + disease tab value + "/" + id + "-info.html".
        parameter.setDetailId(riskList.get(i).getDisease_id());
        String html = URLs.SEARCH_HTML_HOST + SearchTabType.JZTSearchTabTagTypeDisease.getValue() + "/" + riskList.get(i).getDisease_id() + "-info.html";
        parameter.setHtmlUrl(html);
        String name = riskList.get(i).getDisease_name();
        // Cuts the name at its last ASCII "(", so "A(B)" becomes "A"; a name without "(" is kept
        // whole.
        if (name.contains("(")) {
            name = name.substring(0, name.lastIndexOf("("));
        }
        parameter.setTitle(name);
        String tag;
        // Tag 0 picks the risk-assessment suffix and any other tag picks the risk-stratification
        // suffix; the suffix is only added to titles of the two special diseases below.
        if (riskList.get(i).getTag() == 0) {
            tag = "风险评估";
        } else {
            tag = "危险分层";
        }
        // A name containing 高血压 (hypertension) is checked first, so it wins over 糖尿病 (diabetes) if
        // both appear. Its URL also puts the tag number before ".html", so tag 0 and tag 1 load
        // different pages.
        if (name.contains("高血压")) {
            parameter.setTitle(name + tag);
            parameter.setType(HealthProgrammeFragment.HEALTH_DISEASE_ASSESSMENT);
            html = URLs.HEALTH_REPORT_HYPERTENSION + riskList.get(i).getTag() + ".html?riskID=" + riskList.get(i).getRisk_id() + "&healthAccount=" + healthAccount;
            parameter.setHtmlUrl(html);
        } else if (name.contains("糖尿病")) {
            parameter.setTitle(name + tag);
            parameter.setType(HealthProgrammeFragment.HEALTH_DISEASE_ASSESSMENT);
            html = URLs.HEALTH_REPORT_DIABETES + "?riskID=" + riskList.get(i).getRisk_id() + "&healthAccount=" + healthAccount;
            parameter.setHtmlUrl(html);
        }
        // The parameter object goes to SearchDetailActivity as an extra under the key
        // searchDetailParameter.
        intent.setClass(getActivity(), SearchDetailActivity.class);
        intent.putExtra("searchDetailParameter", parameter);
        startActivity(intent);
    }
}
