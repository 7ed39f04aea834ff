/*
 * Connects PurineIndexFragment's annotated fields and click handlers to the inflated views, after
 * the parent binding has set up the inherited ones. The constructor looks up each view by id with
 * the required-view helpers, which fail with the quoted field description when a view is missing.
 * Taps on tv_dialog and rl_log go through debouncing listeners to clickDialog and clickLog. unbind
 * reverses this by clearing each field and detaching both listeners through the two stored view
 * references.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.garneno.hol.android.jkda.R;

/**
 * 尿酸嘌呤.
 */

public class PurineIndexFragment_ViewBinding<T extends PurineIndexFragment> extends HealthRecordDataFragment_ViewBinding<T> {


    public PurineIndexFragment_ViewBinding(final T target,
                                                     View source) {
        // The parent binding runs first, so inherited fields are ready before these are assigned.
        super(target, source);
        target.tv_time = Utils.findRequiredViewAsType(source,
                R.id.tv_time, "field 'tv_time'",
                TextView.class);
        // Looked up as a plain View so the same reference can receive the click listener and be
        // kept for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_dialog,
                "field 'tv_dialog' and method 'clickDialog'");
        target.tv_dialog = Utils.castView(view,
                R.id.tv_dialog, "field 'tv_dialog'",
                TextView.class);
        // Kept so unbind can remove the listener; the debouncing listener ignores rapid repeat
        // taps.
        view2131691395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDialog();
            }
        });


        target.tv_data = Utils.findRequiredViewAsType(source,
                R.id.tv_data, "field 'tv_data'",
                TextView.class);
        target.tv_abnormal = Utils.findRequiredViewAsType(source,
                R.id.tv_abnormal, "field 'tv_abnormal'",
                TextView.class);
        target.lc_line = Utils.findRequiredViewAsType(source,
                R.id.lc_line, "field 'lc_line'",
                LineChart.class);

        view = Utils.findRequiredView(source, R.id.rl_log,
                "field 'rl_log' and method 'clickLog'");
        target.rl_log = Utils.castView(view,
                R.id.rl_log, "field 'rl_log'",
                RelativeLayout.class);
        view2131691377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLog();
            }
        });

        target.ll_celiang_time = Utils.findRequiredViewAsType(source,
                R.id.ll_celiang_time, "field 'll_celiang_time'",
                LinearLayout.class);

        target.ll_messure_data = Utils.findRequiredViewAsType(source,
                R.id.ll_messure_data, "field 'll_messure_data'",
                LinearLayout.class);

    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the fields can still be cleared through it after the
        // parent's cleanup.
        T target = this.target;
        super.unbind();


        // Nulling the fields keeps the fragment from holding views after unbind.
        target.tv_time = null;

        target.tv_dialog = null;


        target.tv_data = null;
        target.tv_abnormal = null;
        target.lc_line = null;
        target.rl_log = null;


        target.ll_celiang_time = null;

        target.ll_messure_data = null;

        // The listeners are removed so the views no longer call into the fragment.
        view2131691395.setOnClickListener(null);
        view2131691395 = null;

        view2131691377.setOnClickListener(null);
        view2131691377 = null;

    }

    /**
     * Click-bound views, non-null from construction until unbind.
     */
    private View view2131691395;
    private View view2131691377;
}
