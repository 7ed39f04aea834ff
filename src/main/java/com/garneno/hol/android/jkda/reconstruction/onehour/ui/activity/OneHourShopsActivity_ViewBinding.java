/*
 * Binds two views of a OneHourShopsActivity to its fields and sends clicks on one of them to
 * clickReselect; the constructor does the binding, and unbind undoes it and can run only once.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class OneHourShopsActivity_ViewBinding<T extends OneHourShopsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields have been cleared.
   */
  private View locationReselectView;

  public OneHourShopsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.location_reselect_layout = Utils.findRequiredView(source, R.id.location_reselect_layout, "field 'location_reselect_layout'");
    View view;
    // A single lookup feeds both the typed field and the listener; the debouncing listener
    // forwards clicks to clickReselect on the target.
    target.location_reselect = Utils.castView(view = Utils.findRequiredView(source, R.id.location_reselect, "field 'location_reselect' and method 'clickReselect'"), R.id.location_reselect, "field 'location_reselect'", TextView.class);
    locationReselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReselect();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.location_reselect_layout = null;
    target.location_reselect = null;

    locationReselectView.setOnClickListener(null);
    locationReselectView = null;

    this.target = null;
  }
}
