/*
 * Lists PECity items through ChoseNameAdapter, labelling each by its name; this one-argument
 * constructor gives the superclass no selected index.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.adapter;

import com.garneno.hol.android.jkda.data.bean.pe.PECity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.ChoseNameAdapter;

import java.util.List;

/**
 * Cities of the selected examination province.
 */
public class PEAdaCity extends ChoseNameAdapter<PECity> {

    public PEAdaCity(List<PECity> list) {
        super(list);
    }

    @Override
    protected String nameOf(PECity item) {
        return item.getName();
    }
}
