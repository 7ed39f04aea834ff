/*
 * Wires WikiSearchHomeActivity's views. The constructor looks up et_search and the cancel button
 * under source and stores et_search into the activity field. It routes editor actions to onSearch
 * and cancel clicks to click_bt_cancel_button. unbind removes those listeners and references and
 * may run only once per binding.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class WikiSearchHomeActivity_ViewBinding<T extends WikiSearchHomeActivity> implements Unbinder {
  protected T target;

  private View etSearchView;

  private View cancelButtonView;

  public WikiSearchHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView looks the id up under source; the text describes this binding for its error
    // message if the view is absent.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onSearch'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on, and onSearch's result tells the framework whether the
        // action was consumed.
        return target.onSearch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel_button, "method 'click_bt_cancel_button'");
    cancelButtonView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_bt_cancel_button();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    etSearchView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
