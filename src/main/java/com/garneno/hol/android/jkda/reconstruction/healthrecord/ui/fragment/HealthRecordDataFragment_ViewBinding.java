/*
 * Links the optional lc_line view into the fragment's lineChart, which stays null if the layout
 * lacks it, and clears it again on unbind.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.garneno.hol.android.jkda.R;

public class HealthRecordDataFragment_ViewBinding<T extends HealthRecordDataFragment> implements Unbinder {
  protected T target;

  public HealthRecordDataFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lineChart = Utils.findOptionalViewAsType(source, R.id.lc_line, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.lineChart = null;

    this.target = null;
  }
}
