/*
 * Supplies the cards of a FancyCoverFlow carousel, one card per DiseaseRisk. getCoverFlowItem
 * reuses or inflates a 250×200 card and colours its arrow and name background from a cycle of
 * three schemes by position. It then fills in the cause text, the disease name and a risk-level
 * label built from HTML string resources. getItem returns the position itself rather than the
 * DiseaseRisk, so callers look the risk up in their own list.
 */
package com.garneno.hol.android.jkda.ui.report.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DiseaseRisk;
import com.garneno.hol.android.jkda.ui.report.fancyflowcover.FancyCoverFlow;
import com.garneno.hol.android.jkda.ui.report.fancyflowcover.FancyCoverFlowAdapter;

import java.util.List;

public class DiseaseRiskFancyAdpater extends FancyCoverFlowAdapter {

    private Context context;
    private List<DiseaseRisk> diseaseRisks;
    public DiseaseRiskFancyAdpater(Context context,List<DiseaseRisk> diseaseRisks){
        this.context = context;
        this.diseaseRisks = diseaseRisks;
    }

    @Override
    public int getCount() {
        // A null list produces zero cards.
        return (diseaseRisks == null) ? 0 :diseaseRisks.size();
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
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        View diseaseRiskView = null;
        TextView tvRank = null;
        TextView tvDiseaseName = null;
        TextView tvDiseaseCause = null;
        TextView tvArrow = null;
        if (reuseableView != null) {
            diseaseRiskView = reuseableView;
        } else {
            diseaseRiskView = LayoutInflater.from(context).inflate(R.layout.diseaserisk_coverflow_item, null);
            // Layout params are only set on a newly inflated card; a reused card keeps the ones it
            // already has.
            diseaseRiskView.setLayoutParams(new FancyCoverFlow.LayoutParams(250, 200));
        }
        tvRank = (TextView) diseaseRiskView.findViewById(R.id.risk_rank);
        tvDiseaseName = (TextView) diseaseRiskView.findViewById(R.id.disease_name);
        tvDiseaseCause = (TextView) diseaseRiskView.findViewById(R.id.disease_cause);
        tvArrow = (TextView) diseaseRiskView.findViewById(R.id.tv_arrow);
        // The colour scheme repeats every three cards: positions 0, 3, 6 take the first, 1, 4, 7
        // the second, and 2, 5, 8 the third.
        if (i % 3 == 0) {
            tvArrow.setTextColor(context.getResources().getColor(R.color.health_report_indicator_bg));
            tvDiseaseName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.health_indicator_round_shape_up));
        } else if (i % 3 == 1) {
            tvArrow.setTextColor(context.getResources().getColor(R.color.yjfk_phone));
            tvDiseaseName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.health_indicator_round_shape_color2));
        } else if (i % 3 == 2) {
            tvArrow.setTextColor(context.getResources().getColor(R.color.main_green_registering));
            tvDiseaseName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.health_indicator_round_shape_color3));
        }

        DiseaseRisk diseaseRisk = diseaseRisks.get(i);
        // 发病因素信息
        tvDiseaseCause.setText(Html.fromHtml(context.getString(R.string.health_report_diseaserisk_cause, diseaseRisk.getCjb_cause())));
        tvDiseaseName.setText(diseaseRisk.getDisease_name());
        // 风险指数
        int rank = diseaseRisk.getSelection();

        // Selection 1 picks the rank1 label and 2 picks rank2; any other value, including 0 or a
        // negative one, falls through to rank3.
        if (rank == 1)
            tvRank.setText(Html.fromHtml(context.getString(R.string.health_report_diseaserisk_rank, context.getString(R.string.health_report_diseaserisk_rank1))));
        else if (rank == 2)
            tvRank.setText(Html.fromHtml(context.getString(R.string.health_report_diseaserisk_rank, context.getString(R.string.health_report_diseaserisk_rank2))));
        else
            tvRank.setText(Html.fromHtml(context.getString(R.string.health_report_diseaserisk_rank, context.getString(R.string.health_report_diseaserisk_rank3))));

        return diseaseRiskView;
    }
}
