/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout. Each
 * lookup is required, so a missing view or a view of the wrong type fails during construction with
 * the quoted field description. Taps on the main layout are debounced and forwarded to the
 * fragment's analysis method. unbind nulls every bound field and detaches that listener. A second
 * unbind call throws.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

/**
 * @desc: HealthRecordAnalysisFragment_ViewBinding
 */
public class HealthRecordAnalysisFragment_ViewBinding<T extends HealthRecordAnalysisFragment> implements Unbinder {
    protected T target;

    /**
     * Kept separately from the target's field so unbind can still detach the click listener after
     * that field is cleared.
     */
    private View healthRecordAnalysisLayoutView;

    public HealthRecordAnalysisFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View health_record_analysis_layout_ = Utils.findRequiredView(source, R.id.health_record_analysis_layout,
                "field 'health_record_analysis_layout' and method 'analysis'");
        target.health_record_analysis_layout = health_record_analysis_layout_;
        healthRecordAnalysisLayoutView = health_record_analysis_layout_;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so analysis runs
        // once per burst of taps.
        health_record_analysis_layout_.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.analysis();
            }
        });

        target.ll_dbfx = Utils.findRequiredView(source,R.id.ll_dbfx,"field 'll_dbfx'");
        target.ll_csjg = Utils.findRequiredView(source,R.id.ll_csjg,"field 'll_csjg'");
        target.ll_gsff = Utils.findRequiredView(source,R.id.ll_gsff,"field 'll_gsff'");
        // Unlike the plain lookups above, this one also checks that the view is a TextView before
        // assigning it.
        target.tv_dbfx = Utils.findRequiredViewAsType(source, R.id.tv_dbfx,"field 'tv_dbfx'",TextView.class);
        target.tv_csjg = Utils.findRequiredViewAsType(source, R.id.tv_csjg,"field 'tv_csjg'",TextView.class);
        target.tv_gsff = Utils.findRequiredViewAsType(source, R.id.tv_gsff,"field 'tv_gsff'",TextView.class);
        target.tv_dbfx_title = Utils.findRequiredViewAsType(source, R.id.tv_dbfx_title,"field 'tv_dbfx_title'",TextView.class);
        target.tv_csjg_title = Utils.findRequiredViewAsType(source, R.id.tv_csjg_title,"field 'tv_csjg_title'",TextView.class);
        target.tv_gsff_title = Utils.findRequiredViewAsType(source, R.id.tv_gsff_title,"field 'tv_gsff_title'",TextView.class);
        target.health_record_analysis_title = Utils.findRequiredView(source,R.id.health_record_analysis_title,"field 'health_record_analysis_title'");

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran; repeating it is treated as an error rather
        // than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.health_record_analysis_layout= null;
        target.ll_dbfx = null;
        target.ll_csjg = null;
        target.ll_gsff = null;
        target.tv_dbfx = null;
        target.tv_csjg = null;
        target.tv_gsff = null;
        target.tv_dbfx_title = null;
        target.tv_csjg_title = null;
        target.tv_gsff_title = null;
        target.health_record_analysis_title = null;
        // Detaching the listener drops its reference to the fragment, so the view no longer holds
        // the fragment after unbinding.
        healthRecordAnalysisLayoutView.setOnClickListener(null);
        healthRecordAnalysisLayoutView = null;
        this.target = null;
    }
}
