package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import com.garneno.hol.android.jkda.common.bean.ProvinceBean;

import java.util.List;

/**
 * Provinces on the left of the city chooser; the selected one is highlighted.
 */
public class AdaProvince extends ChoseNameAdapter<ProvinceBean.ProvinceInfo> {

    public AdaProvince(List<ProvinceBean.ProvinceInfo> list, int select) {
        super(list, select);
    }

    @Override
    protected String nameOf(ProvinceBean.ProvinceInfo item) {
        return item.getName();
    }
}
