/*
 * Connects PressureIndexFragment's view fields and its log-row click to the inflated layout. The
 * constructor looks up each required view by id, assigns it to the fragment and gives rl_log a
 * debounced listener that calls clickLog. unbind releases everything in reverse, after the parent
 * binding has run its own unbind.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class PressureIndexFragment_ViewBinding<T extends PressureIndexFragment> extends HealthRecordDataFragment_ViewBinding<T> {

    /**
     * Kept so unbind can remove the click listener after the fragment's rl_log field has been
     * nulled.
     */
    private View rlLogView;

    public PressureIndexFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // One lookup serves both the rl_log field and the clickLog handler, so the error
        // description names both.
        View view = Utils.findRequiredView(source, R.id.rl_log, "field 'rl_log' and method 'clickLog'");
        target.rl_log = Utils.castView(view, R.id.rl_log, "field 'rl_log'", RelativeLayout.class);
        rlLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLog();
            }
        });
        target.ll_messure_data = Utils.findRequiredViewAsType(source, R.id.ll_messure_data, "field 'll_messure_data'", LinearLayout.class);
        target.ll_celiang_time = Utils.findRequiredViewAsType(source, R.id.ll_celiang_time, "field 'll_celiang_time'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.rv, "field 'mRecyclerView'", RecyclerView.class);

    }


    @Override
    public void unbind() {
        // Copied before super.unbind, which may clear the inherited target reference.
        T target = this.target;

        super.unbind();

        target.tv_time = null;
        target.rl_log = null;
        target.ll_messure_data = null;
        target.ll_celiang_time = null;
        target.mRecyclerView = null;
        // Removing the listener stops a late click from calling clickLog on an unbound fragment.
        rlLogView.setOnClickListener(null);
        rlLogView = null;
    }

}
