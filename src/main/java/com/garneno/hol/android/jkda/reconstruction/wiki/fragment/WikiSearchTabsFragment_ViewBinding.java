/*
 * Generated view binding that copies the fragment's tab bar and view pager out of the inflated
 * view by id. It nulls both fields again in unbind.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class WikiSearchTabsFragment_ViewBinding<T extends WikiSearchTabsFragment> implements Unbinder {
  protected T target;

  public WikiSearchTabsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.wiki_search_tabs = Utils.findRequiredViewAsType(source, R.id.wiki_search_tabs, "field 'wiki_search_tabs'", TabLayout.class);
    target.wiki_search_viewpager = Utils.findRequiredViewAsType(source, R.id.wiki_search_viewpager, "field 'wiki_search_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wiki_search_tabs = null;
    target.wiki_search_viewpager = null;

    this.target = null;
  }
}
