/*
 * Connects a MyCollectionsViewHolder's fields to views inside an inflated row, and later
 * disconnects them. The constructor finds each of the holder's nineteen view fields by resource id
 * within the given row view and assigns it. unbind sets all of them back to null and drops the
 * reference to the holder. Calls must come in that order, and unbind may run only once per
 * instance.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;

/**
 * T is the holder whose package-visible fields are written directly; target stays set from
 * construction until unbind and shows whether the bindings are still live.
 */
public class MyCollectionDiseaseListFragment$MyCollectionsViewHolder_ViewBinding<T extends MyCollectionDiseaseListFragment.MyCollectionsViewHolder> implements Unbinder {
  protected T target;

  public MyCollectionDiseaseListFragment$MyCollectionsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent from source, so a row layout
    // holding only some of these views still binds; a view that exists with the wrong class fails,
    // and the quoted field description appears in the error message.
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
    // A null target means unbind has already run, so a second call fails at once instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field lets the views be released even if the holder object outlives its row.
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

    // Dropping the holder reference frees it and also sets up the check above for any later call.
    this.target = null;
  }
}
