/*
 * Shows each LocationCityBean as one text row through NameListAdapter, naming it by getName; all
 * layout and recycling live in that base class.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;

import com.garneno.hol.android.jkda.bean.LocationCityBean;

import java.util.List;

/**
 * The provinces of the city picker.
 */
public class LocationCityAdapter extends NameListAdapter<LocationCityBean> {

    public LocationCityAdapter(Context context, List<LocationCityBean> items) {
        super(context, items);
    }

    @Override
    String nameOf(LocationCityBean item) {
        return item.getName();
    }
}
