/*
 * Binds WikiSearchContentFragment's views for Butter Knife. The constructor looks up the four view
 * fields in the inflated root and attaches debounced click handlers to the two delete controls,
 * both of which call the fragment's clear. Each lookup is required and throws if its id is missing
 * from the layout. unbind nulls the fields, detaches the handlers and can succeed only once.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.ui.widgets.TagGroup;

public class WikiSearchContentFragment_ViewBinding<T extends WikiSearchContentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from this view later.
   */
  private View view2131691332;

  private View view2131691333;

  public WikiSearchContentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wiki_search_content_recent_layout = Utils.findRequiredView(source, R.id.wiki_search_content_recent_layout, "field 'wiki_search_content_recent_layout'");
    target.wiki_search_content_recent_tags = Utils.findRequiredViewAsType(source, R.id.wiki_search_content_recent_tags, "field 'wiki_search_content_recent_tags'", TagGroup.class);
    target.wiki_search_content_hot_layout = Utils.findRequiredView(source, R.id.wiki_search_content_hot_layout, "field 'wiki_search_content_hot_layout'");
    target.wiki_search_content_hot_tags = Utils.findRequiredViewAsType(source, R.id.wiki_search_content_hot_tags, "field 'wiki_search_content_hot_tags'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.wiki_search_content_recent_del_icon, "method 'click_wiki_search_content_recent_del_icon'");
    view2131691332 = view;
    // The debouncing listener suppresses a rapid second click, so clear is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_wiki_search_content_recent_del_icon();
      }
    });
    view = Utils.findRequiredView(source, R.id.wiki_search_content_recent_del_tv, "method 'click_wiki_search_content_recent_del_tv'");
    view2131691333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_wiki_search_content_recent_del_tv();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wiki_search_content_recent_layout = null;
    target.wiki_search_content_recent_tags = null;
    target.wiki_search_content_hot_layout = null;
    target.wiki_search_content_hot_tags = null;

    // The listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the fragment reachable from its view.
    view2131691332.setOnClickListener(null);
    view2131691332 = null;
    view2131691333.setOnClickListener(null);
    view2131691333 = null;

    this.target = null;
  }
}
