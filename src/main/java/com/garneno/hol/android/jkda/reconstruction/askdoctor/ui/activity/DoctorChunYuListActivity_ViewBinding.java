// Generated code from Butter Knife. Do not modify!
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garneno.hol.android.jkda.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds DoctorChunYuListActivity's section-name view and back click, and clears both in unbind.
 */
public class DoctorChunYuListActivity_ViewBinding implements Unbinder {
  private DoctorChunYuListActivity target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131428038;

  @UiThread
  public DoctorChunYuListActivity_ViewBinding(DoctorChunYuListActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorChunYuListActivity_ViewBinding(final DoctorChunYuListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type fails here, when binding runs.
    target.doctor_list_section_name = Utils.findRequiredViewAsType(source, R.id.doctor_list_section_name, "field 'doctor_list_section_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    view2131428038 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorChunYuListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctor_list_section_name = null;

    // Detaching the listener drops its reference to the activity.
    view2131428038.setOnClickListener(null);
    view2131428038 = null;
  }
}
