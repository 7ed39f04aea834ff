package com.garneno.hol.android.jkda.adapter;

import android.content.Context;

import com.garneno.hol.android.jkda.bean.CityBean;

import java.util.List;

/**
 * The cities of a province in the city picker.
 */
public class ProCityAdapter extends NameListAdapter<CityBean> {

    public ProCityAdapter(Context context, List<CityBean> items) {
        super(context, items);
    }

    @Override
    String nameOf(CityBean item) {
        return item.getName();
    }
}
