// Generated code from Butter Knife. Do not modify!
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garneno.hol.android.jkda.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the scan activity's views by id: it fills the RecyclerView field and sends clicks on the
 * right-hand top-bar view to target.onClick, and unbind() reverses both steps.
 */
public class BLEScanActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, so a second unbind() call finds null and throws.
   */
  private BLEScanActivity target;

  /**
   * Holds the llRightSmall view so that unbind() can detach its click listener.
   */
  private View view2131427980;

  @UiThread
  public BLEScanActivity_ViewBinding(BLEScanActivity target) {
    // Looks ids up from the window's decor view, so the search covers the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLEScanActivity_ViewBinding(final BLEScanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.rv is missing or is not a RecyclerView; the quoted text names the field in
    // that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llRightSmall, "method 'onClick'");
    view2131427980 = view;
    // After a click is passed on, the debouncing listener ignores further clicks until it
    // re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that any later unbind() fails the null check above.
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131427980.setOnClickListener(null);
    view2131427980 = null;
  }
}
