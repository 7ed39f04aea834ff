/*
 * Connects GlucoseIndexFragment to its layout. The constructor finds each view by id in source,
 * casts it and stores it in the matching fragment field. It also attaches click listeners that
 * call clickDialog and clickLog. unbind reverses this by clearing the fragment's view fields and
 * detaching both listeners, so it must run only after the constructor.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class GlucoseIndexFragment_ViewBinding<T extends GlucoseIndexFragment> extends HealthRecordDataFragment_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listeners it attached.
   */
  private View tvDialogView;
  private View rlLogView;

  public GlucoseIndexFragment_ViewBinding(final T target, View source) {
    // The superclass binds its own views first; the fields below belong only to this fragment.
    super(target, source);

    // A required lookup fails with an exception that uses the given description when the id is
    // missing from the layout or has the wrong type.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The view is looked up once and used for both the field and the click listener, so the cast
    // is done separately with castView.
    View view = Utils.findRequiredView(source, R.id.tv_dialog, "field 'tv_dialog' and method 'clickDialog'");
    target.tv_dialog = Utils.castView(view, R.id.tv_dialog, "field 'tv_dialog'", TextView.class);
    tvDialogView = view;
    // The debouncing listener ignores rapid repeat clicks, so clickDialog is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialog();
      }
    });
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_abnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'tv_abnormal'", TextView.class);
    target.tv_boo_type = Utils.findRequiredViewAsType(source, R.id.tv_boo_type, "field 'tv_boo_type'", TextView.class);
    target.tv_lc_num = Utils.findRequiredViewAsType(source, R.id.tv_lc_num, "field 'tv_lc_num'", TextView.class);
    target.tv_zq_num = Utils.findRequiredViewAsType(source, R.id.tv_zq_num, "field 'tv_zq_num'", TextView.class);
    target.tv_zh_num = Utils.findRequiredViewAsType(source, R.id.tv_zh_num, "field 'tv_zh_num'", TextView.class);
    target.tv_wq_num = Utils.findRequiredViewAsType(source, R.id.tv_wq_num, "field 'tv_wq_num'", TextView.class);
    target.tv_lc = Utils.findRequiredViewAsType(source, R.id.tv_lc, "field 'tv_lc'", TextView.class);
    target.tv_zq = Utils.findRequiredViewAsType(source, R.id.tv_zq, "field 'tv_zq'", TextView.class);
    target.tv_zh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tv_zh'", TextView.class);
    target.tv_wq = Utils.findRequiredViewAsType(source, R.id.tv_wq, "field 'tv_wq'", TextView.class);
    target.tv_wh_num = Utils.findRequiredViewAsType(source, R.id.tv_wh_num, "field 'tv_wh_num'", TextView.class);
    target.tv_wcq_num = Utils.findRequiredViewAsType(source, R.id.tv_wcq_num, "field 'tv_wcq_num'", TextView.class);
    target.tv_wch_num = Utils.findRequiredViewAsType(source, R.id.tv_wch_num, "field 'tv_wch_num'", TextView.class);
    target.tv_sleep_num = Utils.findRequiredViewAsType(source, R.id.tv_sleep_num, "field 'tv_sleep_num'", TextView.class);
    target.tv_wh = Utils.findRequiredViewAsType(source, R.id.tv_wh, "field 'tv_wh'", TextView.class);
    target.tv_wcq = Utils.findRequiredViewAsType(source, R.id.tv_wcq, "field 'tv_wcq'", TextView.class);
    target.tv_wch = Utils.findRequiredViewAsType(source, R.id.tv_wch, "field 'tv_wch'", TextView.class);
    target.tv_sleep = Utils.findRequiredViewAsType(source, R.id.tv_sleep, "field 'tv_sleep'", TextView.class);
    // Same pattern as the dialog view: one lookup serves the rl_log field and the clickLog
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_log, "field 'rl_log' and method 'clickLog'");
    target.rl_log = Utils.castView(view, R.id.rl_log, "field 'rl_log'", RelativeLayout.class);
    rlLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLog();
      }
    });
    target.iv_boo_type = Utils.findRequiredViewAsType(source, R.id.iv_boo_type, "field 'iv_boo_type'", ImageView.class);
    target.ll_celiang_time = Utils.findRequiredViewAsType(source, R.id.ll_celiang_time, "field 'll_celiang_time'", LinearLayout.class);
    target.ll_messure_data = Utils.findRequiredViewAsType(source, R.id.ll_messure_data, "field 'll_messure_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the fields below are cleared
    // through this local reference.
    T target = this.target;
    super.unbind();

    target.tv_time = null;
    target.tv_dialog = null;
    target.tv_data = null;
    target.tv_abnormal = null;
    target.tv_boo_type = null;
    target.tv_lc_num = null;
    target.tv_zq_num = null;
    target.tv_zh_num = null;
    target.tv_wq_num = null;
    target.tv_lc = null;
    target.tv_zq = null;
    target.tv_zh = null;
    target.tv_wq = null;
    target.tv_wh_num = null;
    target.tv_wcq_num = null;
    target.tv_wch_num = null;
    target.tv_sleep_num = null;
    target.tv_wh = null;
    target.tv_wcq = null;
    target.tv_wch = null;
    target.tv_sleep = null;
    target.rl_log = null;
    target.iv_boo_type = null;
    target.ll_celiang_time = null;
    target.ll_messure_data = null;

    // Detaching the listeners stops a late click from calling into a fragment whose views have
    // already been cleared.
    tvDialogView.setOnClickListener(null);
    tvDialogView = null;
    rlLogView.setOnClickListener(null);
    rlLogView = null;
  }
}
