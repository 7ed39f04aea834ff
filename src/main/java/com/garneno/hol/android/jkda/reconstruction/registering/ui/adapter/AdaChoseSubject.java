/*
 * Supplies each department's name to ChoseNameAdapter, which draws the rows; the one-argument
 * constructor makes this the unselectable second column.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import com.garneno.hol.android.jkda.common.bean.DepartmentBean;

import java.util.List;

/**
 * Departments of the selected group.
 */
public class AdaChoseSubject extends ChoseNameAdapter<DepartmentBean.DepartmentsInfo> {

    public AdaChoseSubject(List<DepartmentBean.DepartmentsInfo> list) {
        super(list);
    }

    @Override
    protected String nameOf(DepartmentBean.DepartmentsInfo item) {
        return item.getDeptName();
    }
}
