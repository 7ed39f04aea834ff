/*
 * Shows each AreaAllBean of the list as one text row through NameListAdapter, naming it by its
 * area name; the area code never appears in the row.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;

import com.garneno.hol.android.jkda.activity.personalcenter.bean.AreaAllBean;

import java.util.List;

/**
 * The areas of one level of the delivery-address picker.
 */
public class ChoseAreaAddressAdapter extends NameListAdapter<AreaAllBean> {

    public ChoseAreaAddressAdapter(Context context, List<AreaAllBean> items) {
        super(context, items);
    }

    @Override
    String nameOf(AreaAllBean item) {
        return item.getAreaName();
    }
}
