/*
 * Second column of the city chooser: the one-argument constructor leaves no row highlighted, and
 * each row shows the item's getName().
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import com.garneno.hol.android.jkda.common.bean.ProvinceBean;

import java.util.List;

/**
 * Cities of the selected province.
 */
public class AdaCity extends ChoseNameAdapter<ProvinceBean.ProvinceInfo> {

    public AdaCity(List<ProvinceBean.ProvinceInfo> list) {
        super(list);
    }

    @Override
    protected String nameOf(ProvinceBean.ProvinceInfo item) {
        return item.getName();
    }
}
