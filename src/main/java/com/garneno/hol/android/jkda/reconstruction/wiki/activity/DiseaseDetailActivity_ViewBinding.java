/*
 * Connects DiseaseDetailActivity's views to its fields and click handlers, and undoes that on
 * unbind. The constructor looks up each view in source by id and sets the collect, title and web
 * view fields on the target. It attaches click listeners that call the collect and back methods,
 * and keeps the two clicked views so unbind can detach those listeners.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.webview.UIWebView;

public class DiseaseDetailActivity_ViewBinding<T extends DiseaseDetailActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null here marks the binding as already released.
   */
  protected T target;

  private View collectView;

  private View backView;

  public DiseaseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails here; the text names the
    // field and method for the error message.
    view = Utils.findRequiredView(source, R.id.wiki_disease_detail_collect, "field 'wiki_disease_detail_collect' and method 'click_wiki_disease_detail_collect'");
    target.wiki_disease_detail_collect = Utils.castView(view, R.id.wiki_disease_detail_collect, "field 'wiki_disease_detail_collect'", ImageView.class);
    collectView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not send two collection requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_wiki_disease_detail_collect();
      }
    });
    target.wiki_disease_detail_title = Utils.findRequiredViewAsType(source, R.id.wiki_disease_detail_title, "field 'wiki_disease_detail_title'", TextView.class);
    target.wiki_disease_detail_web = Utils.findRequiredViewAsType(source, R.id.wiki_disease_detail_web, "field 'wiki_disease_detail_web'", UIWebView.class);
    view = Utils.findRequiredView(source, R.id.wiki_disease_detail_back, "method 'click_wiki_disease_detail_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_wiki_disease_detail_back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wiki_disease_detail_collect = null;
    target.wiki_disease_detail_title = null;
    target.wiki_disease_detail_web = null;

    // Detaching the listeners removes their references to target, so the views no longer reach the
    // activity after unbind.
    collectView.setOnClickListener(null);
    collectView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
