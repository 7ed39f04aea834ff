/*
 * Shows each DistrictBean as one text row through NameListAdapter, naming it by getName; layout
 * and row reuse come from that base class.
 */
package com.garneno.hol.android.jkda.adapter;

import android.content.Context;

import com.garneno.hol.android.jkda.bean.DistrictBean;

import java.util.List;

/**
 * The districts of a city in the city picker.
 */
public class ProCityDistrictAdapter extends NameListAdapter<DistrictBean> {

    public ProCityDistrictAdapter(Context context, List<DistrictBean> items) {
        super(context, items);
    }

    @Override
    String nameOf(DistrictBean item) {
        return item.getName();
    }
}
