/*
 * Shows a health analysis report. Building the view wires click handlers, sets up a cover-flow of
 * disease risks and starts a HealthReportAnalysisTask for the stored health account. The task's
 * callback fills the doctor name, assessment date and risk count from the first Data item, keeps
 * the disease history in a Bundle, and gives the risks to a DiseaseRiskFancyAdpater. Taps toggle
 * the summary between three lines and full length, open other report screens, or open
 * DiseaseDetailActivity for a tapped risk, and failures show as toasts.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.HealthReportAnalysisTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.Data;
import com.garneno.hol.android.jkda.common.bean.DiseaseHistoryBean;
import com.garneno.hol.android.jkda.common.bean.DiseaseRisk;
import com.garneno.hol.android.jkda.common.bean.HealthyAnalysisBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.ui.report.activity.DiseaseDetailActivity;
import com.garneno.hol.android.jkda.ui.report.activity.DiseaseHistoryActivity;
import com.garneno.hol.android.jkda.ui.report.activity.LifeStyleEstActivity;
import com.garneno.hol.android.jkda.ui.report.adapter.DiseaseRiskFancyAdpater;
import com.garneno.hol.android.jkda.ui.report.base.BaseReportFragment;
import com.garneno.hol.android.jkda.ui.report.fancyflowcover.FancyCoverFlow;
import com.garneno.hol.android.jkda.ui.report.view.WindowHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HealthyAnalysisFragment extends BaseReportFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    private TextView tv_doctor_name;
    private TextView tv_assessment_date;
    private TextView tv_summary;
    private RelativeLayout rl_showmore;

    private RelativeLayout rl_disease_history;
    private RelativeLayout rl_lifestyle;
    private RelativeLayout rl_healthy_indicator;

    /**
     * Created in initViewsAndEvents; onClick later reads the health account back from it, and the
     * null check there covers clicks made before that.
     */
    private HealthReportAnalysisTask analysisTask = null;
    private TextView tv_diseaserisk_count;
    private FancyCoverFlow fancyCoverFlow = null;
    private ImageLoader imageLoader;
    /**
     * The same list the cover-flow adapter receives, so a tapped item's position indexes it
     * directly in onItemClick.
     */
    private List<DiseaseRisk> diseaseRisks;
    private ImageView iv_doctor_photo;
    /**
     * Null until a response carries a disease list; until then the history screen is opened
     * without extras.
     */
    private Bundle diseasesBundle;
    private int operate_id;

    {
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_analysis_healthy;
    }

    private ArrayList<DiseaseHistoryBean> diseases;
    private ImageView iv_spread;
    private ImageView iv_shrinkup;

    @Override
    protected void initViewsAndEvents(View view) {
        rl_disease_history = (RelativeLayout) view.findViewById(R.id.rl_disease_history);
        rl_healthy_indicator = (RelativeLayout) view.findViewById(R.id.rl_healthy_indicator);
        rl_lifestyle = (RelativeLayout) view.findViewById(R.id.rl_lifestyle);
        iv_doctor_photo = (ImageView) view.findViewById(R.id.iv_doctor_photo);

        tv_doctor_name = (TextView) view.findViewById(R.id.doctor_name);
        tv_assessment_date = (TextView) view.findViewById(R.id.tv_assessment_date);
        tv_diseaserisk_count = (TextView) view.findViewById(R.id.tv_diseaserisk_count);
        tv_summary = (TextView) view.findViewById(R.id.tv_summarize);
        rl_showmore = (RelativeLayout) view.findViewById(R.id.rl_showmore);
        iv_spread = (ImageView) view.findViewById(R.id.iv_spread);
        iv_shrinkup = (ImageView) view.findViewById(R.id.iv_shrinkup);
        mState = SHRINK_UP_STATE;

        rl_showmore.setOnClickListener(this);
        rl_disease_history.setOnClickListener(this);
        rl_healthy_indicator.setOnClickListener(this);
        rl_lifestyle.setOnClickListener(this);

        fancyCoverFlow = (FancyCoverFlow) view.findViewById(R.id.fancyCoverFlow);
        fancyCoverFlow.setUnselectedAlpha(1.0f);
        fancyCoverFlow.setUnselectedSaturation(1.0f);
        // Negative spacing makes neighbouring items overlap: a width of 1080 from WindowHelper
        // gives -120, while 480 gives -80.
        if (WindowHelper.getCurrentWindowMetricsWidth(getActivity()) >= 720) {
            fancyCoverFlow.setSpacing(-120);
        } else {
            fancyCoverFlow.setSpacing(-80);
        }

        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setOnItemClickListener(this);
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
        // The callback runs when the request finishes, so the views it fills keep their layout
        // defaults until then.
        analysisTask = new HealthReportAnalysisTask(getActivity(), new HttpCallback<HealthyAnalysisBean>() {
            @Override
            public void success(HealthyAnalysisBean result) {
                if (result != null) {
                    if (result.getSuccess()) {
                        List<Data> datas = result.getData();
                        // A null or empty data list returns without touching any view or field, so
                        // earlier values stay.
                        if (datas == null || datas.size() <= 0) {
                            return;
                        }
                        // Only the first Data item is read. The cast to ArrayList lets the list go
                        // into a Bundle through putSerializable below.
                        diseases = (ArrayList<DiseaseHistoryBean>) datas.get(0).getDiseases();
                        diseaseRisks = datas.get(0).getRisks();
                        Data data = datas.get(0);
                        operate_id = data.getOperate_id();
                        if (!StringUtils.isEmpty(data.getImage_url())) {
                            LoggerUtils.e("output","imgurl"+data.getImage_url());
                        }
                        // A null doctor name falls back to a fixed name string, and the name is
                        // then drawn underlined.
                        tv_doctor_name.setText(data.getDoctor_name() == null ? "李华" : data.getDoctor_name());
                        tv_doctor_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        // A null creation time is formatted into the assessment-time string as an
                        // empty string.
                        tv_assessment_date.setText(getString(R.string.health_report_assessment_time, data.getCreatetime() == null ? "" : data.getCreatetime()));
                        if (diseases != null) {
                            diseasesBundle = new Bundle();
                            diseasesBundle.putSerializable("diseases", diseases);
                        }
                        if (diseaseRisks != null) {
                            // For example, three risks put 3 into the count string. The adapter is
                            // created only when the list is non-null, so otherwise the cover-flow
                            // stays empty.
                            tv_diseaserisk_count.setText(getString(R.string.health_report_recently_risk_count, diseaseRisks.size()));
                            fancyCoverFlow.setAdapter(new DiseaseRiskFancyAdpater(getActivity(), HealthyAnalysisFragment.this.diseaseRisks));
                        }
                    } else {
                        // Reached when success is false: the server's message is toasted and the
                        // views stay as they were.
                        ToastUtil.show(getActivity(),result.getMessage());
                    }

                }
            }

            @Override
            public void fail(Exception exception) {
                // Request failures are turned into a readable message by VolleyErrorHelper.
                ToastUtil.show(getActivity(), VolleyErrorHelper.getMessage(exception, getActivity()));
            }
        }, HealthyAnalysisBean.class);
        IdentityBean identityBean = PreferenceHelper.load(getActivity(), IdentityBean.class);
        // The account read from preferences is stored on the task, which sends it and later hands
        // it to the indicator screen.
        analysisTask.setHealthAccount(identityBean.getHealthAccount());
        // Both exceptions are printed and shown as a message, and the screen keeps its empty views.
        try {
            analysisTask.setIsMonopolize(false);
            analysisTask.run();
        } catch (DatabaseException | JSONException e) {
            e.printStackTrace();
            ToastUtil.show(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
        }
    }

    /**
     * Number of lines the summary is limited to while collapsed.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
    private static final int SPREAD_STATE = 2;
    private static final int SHRINK_UP_STATE = 1;
    private static final int SHOW_CONTENT_NONE_STATE = 0;
    /**
     * mState is static, so the expanded or collapsed state is shared by every instance of this
     * fragment. It starts collapsed and is set back to collapsed whenever a view is built.
     */
    private static int mState = SHRINK_UP_STATE;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_showmore:
                // Only SPREAD_STATE and SHRINK_UP_STATE have cases, so any other value leaves the
                // summary unchanged. Example: while collapsed, a tap lifts the limit to
                // Integer.MAX_VALUE lines and swaps the arrows, and the next tap returns it to 3
                // lines.
                switch (mState) {
                    case SPREAD_STATE://已展开
                        tv_summary.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                        tv_summary.requestLayout();
                        iv_shrinkup.setVisibility(View.GONE);
                        iv_spread.setVisibility(View.VISIBLE);
                        mState = SHRINK_UP_STATE;
                        break;
                    case SHRINK_UP_STATE://已收起
                        tv_summary.setMaxLines(Integer.MAX_VALUE);
                        tv_summary.requestLayout();
                        iv_shrinkup.setVisibility(View.VISIBLE);
                        iv_spread.setVisibility(View.GONE);
                        mState = SPREAD_STATE;
                        break;
                }
                break;
            case R.id.rl_disease_history:
                Intent diseaseHistory = new Intent();
                if (diseasesBundle != null) {
                    diseaseHistory.putExtras(diseasesBundle);
                }
                diseaseHistory.setClass(getActivity(), DiseaseHistoryActivity.class);
                startActivity(diseaseHistory);
                break;
            case R.id.rl_healthy_indicator:
                Intent indicator = new Intent();
                // reportId is always the fixed value 2 here, and the health account is added only
                // when the task exists.
                indicator.putExtra("reportId", 2);
                if (analysisTask != null) {
                    indicator.putExtra("healthAccount", analysisTask.getHealthAccount());
                }
                indicator.setClass(getActivity(), DiseaseDetailActivity.class);
                startActivity(indicator);
                break;
            case R.id.rl_lifestyle:
                Intent lifeStyle = new Intent();
                lifeStyle.setClass(getActivity(), LifeStyleEstActivity.class);
                startActivity(lifeStyle);
                break;
            default:
                break;
        }
    }

    /**
     * Assumes success has already set a DiseaseRiskFancyAdpater on the cover-flow, since the
     * adapter is cast to that type and used directly.
     */
    void notifyChange() {
        ((DiseaseRiskFancyAdpater) fancyCoverFlow.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Only defers to the base hook, which BaseReportFragment leaves empty.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clicks before any risk data has arrived do nothing.
        if (diseaseRisks != null) {
            int disease_id = diseaseRisks.get(i).getDisease_id();
            String disease_name = diseaseRisks.get(i).getDisease_name();
            int tag = diseaseRisks.get(i).getTag();
            Intent in = new Intent(getActivity(), DiseaseDetailActivity.class);
            // The trimmed name picks the target. The diabetes name gets the DISEASE_RISK_DIABETES
            // URL, and the hypertension name gets HYPERTENSION0 for tag 0 or HYPERTENSION1 for tag
            // 1; any other tag adds no extra at all. Other diseases pass the id, the name and a
            // true flag instead of a URL.
            if ("糖尿病".equals(disease_name.trim())) {
                in.putExtra("url", URLs.DISEASE_RISK_DIABETES);
            } else {
                if ("高血压".equals(disease_name.trim())) {
                    if(tag == 0){
                        in.putExtra("url",URLs.HYPERTENSION0);
                    } else if(tag == 1){
                        in.putExtra("url",URLs.HYPERTENSION1);
                    }
                } else {
                    in.putExtra("diseaseId",disease_id);
                    in.putExtra("flag",true);
                    in.putExtra("diseaseName",disease_name);
                }
            }
            getActivity().startActivity(in);
        }
    }
}
