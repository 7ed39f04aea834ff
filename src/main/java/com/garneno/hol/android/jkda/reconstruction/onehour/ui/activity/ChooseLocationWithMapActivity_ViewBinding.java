/*
 * Binds ChooseLocationWithMapActivity's views for the Butter Knife library. The constructor finds
 * each required view by id in `source` and stores it in a field of `target`. It attaches debounced
 * click listeners and an editor-action listener that forward to methods on `target`. It keeps its
 * own references to the three views that carry listeners so `unbind` can detach them later.
 * `unbind` clears the target's fields, removes those listeners and then drops `target`, so a
 * second call throws.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;

public class ChooseLocationWithMapActivity_ViewBinding<T extends ChooseLocationWithMapActivity> implements Unbinder {
  /**
   * Set to null at the end of `unbind`; the null check at the start of `unbind` relies on this to
   * reject a second call.
   */
  protected T target;

  /**
   * Held only so `unbind` can remove the listeners; the back button and `rl_top_search` have no
   * field on the target at all.
   */
  private View etTopSearchView;

  private View topBackView;

  private View locationSearchLayoutView;

  public ChooseLocationWithMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.poi_detail = Utils.findRequiredView(source, R.id.poi_detail, "field 'poi_detail'");
    target.poi_name = Utils.findRequiredViewAsType(source, R.id.poi_name, "field 'poi_name'", TextView.class);
    // One lookup serves the field and both listeners, so the description names all three for the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.et_top_search, "field 'et_top_search', method 'clickInput', and method 'onEditorAction'");
    target.et_top_search = Utils.castView(view, R.id.et_top_search, "field 'et_top_search'", EditTextWithDelete.class);
    etTopSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInput();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the KeyEvent is passed on; the action id and view are dropped, and the target's
        // return value decides whether the event counts as handled.
        return target.onEditorAction(p2);
      }
    });
    target.input_animator = Utils.findRequiredViewAsType(source, R.id.input_animator, "field 'input_animator'", ViewAnimator.class);
    target.map_layout = Utils.findRequiredView(source, R.id.map_layout, "field 'map_layout'");
    target.search_layout = Utils.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.choose_animator = Utils.findRequiredViewAsType(source, R.id.choose_animator, "field 'choose_animator'", ViewAnimator.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_search, "method 'onSearch'");
    locationSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_title = null;
    target.poi_detail = null;
    target.poi_name = null;
    target.et_top_search = null;
    target.input_animator = null;
    target.map_layout = null;
    target.search_layout = null;
    target.choose_animator = null;

    // Listeners are removed before the references are nulled, because afterwards there would be no
    // way to reach these views.
    etTopSearchView.setOnClickListener(null);
    ((TextView) etTopSearchView).setOnEditorActionListener(null);
    etTopSearchView = null;
    topBackView.setOnClickListener(null);
    topBackView = null;
    locationSearchLayoutView.setOnClickListener(null);
    locationSearchLayoutView = null;

    // Cleared last, so any later `unbind` fails the guard at the top instead of dereferencing null
    // views.
    this.target = null;
  }
}
