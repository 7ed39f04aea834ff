package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter;

import com.garneno.hol.android.jkda.data.bean.pe.PECity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.ChoseNameAdapter;

import java.util.List;

/**
 * Provinces of the examination city chooser; the selected one is highlighted.
 */
public class PEAdaProvince extends ChoseNameAdapter<PECity> {

    public PEAdaProvince(List<PECity> list, int select) {
        super(list, select);
    }

    @Override
    protected String nameOf(PECity item) {
        return item.getName();
    }
}
