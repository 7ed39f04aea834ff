/*
 * Finds the view holder's nineteen views in a list item view by resource id, assigns them to the
 * holder's fields, and clears them again on unbind. Every lookup is optional, so a layout that
 * lacks one of the ids leaves that field null instead of failing. The constructor must run before
 * unbind, and unbind may run only once. The target reference is the only state, and it marks
 * whether the binding is still live.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

/**
 * Typed on the holder subclass so it can fill any subclass of the view holder. It holds no views
 * itself, only the target it writes into.
 */
public class WikiSearchListFragment$WikiSearchListViewHolder_ViewBinding<T extends WikiSearchListFragment.WikiSearchListViewHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  protected T target;

  /**
   * source is the item view searched for each id; target receives the results.
   */
  public WikiSearchListFragment$WikiSearchListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and checks it against the given class. The quoted field
    // name is used only in the error message when the found view has the wrong type. An absent id
    // yields null rather than an exception.
    target.wiki_search_list_disease_text = Utils.findOptionalViewAsType(source, R.id.wiki_search_list_disease_text, "field 'wiki_search_list_disease_text'", TextView.class);
    target.search_disease_icon = Utils.findOptionalViewAsType(source, R.id.search_disease_icon, "field 'search_disease_icon'", SimpleDraweeView.class);
    target.search_disease_name = Utils.findOptionalViewAsType(source, R.id.search_disease_name, "field 'search_disease_name'", TextView.class);
    target.search_disease_company = Utils.findOptionalViewAsType(source, R.id.search_disease_company, "field 'search_disease_company'", TextView.class);
    target.search_disease_price = Utils.findOptionalViewAsType(source, R.id.search_disease_price, "field 'search_disease_price'", TextView.class);
    target.search_disease_market_price = Utils.findOptionalViewAsType(source, R.id.search_disease_market_price, "field 'search_disease_market_price'", TextView.class);
    target.search_doctor_icon = Utils.findOptionalViewAsType(source, R.id.search_doctor_icon, "field 'search_doctor_icon'", SimpleDraweeView.class);
    target.search_doctor_name = Utils.findOptionalViewAsType(source, R.id.search_doctor_name, "field 'search_doctor_name'", TextView.class);
    target.search_doctor_section = Utils.findOptionalViewAsType(source, R.id.search_doctor_section, "field 'search_doctor_section'", TextView.class);
    target.search_doctor_tag = Utils.findOptionalViewAsType(source, R.id.search_doctor_tag, "field 'search_doctor_tag'", TextView.class);
    target.search_doctor_desc = Utils.findOptionalViewAsType(source, R.id.search_doctor_desc, "field 'search_doctor_desc'", TextView.class);
    target.search_news_icon = Utils.findOptionalViewAsType(source, R.id.search_news_icon, "field 'search_news_icon'", SimpleDraweeView.class);
    target.search_news_title = Utils.findOptionalViewAsType(source, R.id.search_news_title, "field 'search_news_title'", TextView.class);
    target.search_news_content = Utils.findOptionalViewAsType(source, R.id.search_news_content, "field 'search_news_content'", TextView.class);
    target.search_news_date = Utils.findOptionalViewAsType(source, R.id.search_news_date, "field 'search_news_date'", TextView.class);
    target.search_hospital_icon = Utils.findOptionalViewAsType(source, R.id.search_hospital_icon, "field 'search_hospital_icon'", SimpleDraweeView.class);
    target.search_hospital_title = Utils.findOptionalViewAsType(source, R.id.search_hospital_title, "field 'search_hospital_title'", TextView.class);
    target.search_hospital_tag = Utils.findOptionalViewAsType(source, R.id.search_hospital_tag, "field 'search_hospital_tag'", TextView.class);
    target.search_hospital_content = Utils.findOptionalViewAsType(source, R.id.search_hospital_content, "field 'search_hospital_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently nulling a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the holder's references to the item views, so the views are not
    // kept alive through the holder.
    target.wiki_search_list_disease_text = null;
    target.search_disease_icon = null;
    target.search_disease_name = null;
    target.search_disease_company = null;
    target.search_disease_price = null;
    target.search_disease_market_price = null;
    target.search_doctor_icon = null;
    target.search_doctor_name = null;
    target.search_doctor_section = null;
    target.search_doctor_tag = null;
    target.search_doctor_desc = null;
    target.search_news_icon = null;
    target.search_news_title = null;
    target.search_news_content = null;
    target.search_news_date = null;
    target.search_hospital_icon = null;
    target.search_hospital_title = null;
    target.search_hospital_tag = null;
    target.search_hospital_content = null;

    // Clearing the target last is what makes the check above reject any later call.
    this.target = null;
  }
}
