// Generated code from Butter Knife. Do not modify!
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.garneno.hol.android.jkda.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binder that fills the activity's mWebView field from the web_view view and clears
 * it again in unbind().
 */
public class MyHealthHistoryH5Activity_ViewBinding implements Unbinder {
  private MyHealthHistoryH5Activity target;

  @UiThread
  public MyHealthHistoryH5Activity_ViewBinding(MyHealthHistoryH5Activity target) {
    // Binding against the window's decor view finds views anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHealthHistoryH5Activity_ViewBinding(MyHealthHistoryH5Activity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if web_view is absent, naming the field in the
    // message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHealthHistoryH5Activity target = this.target;
    // A second unbind() throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
