/*
 * Lists a hospital's department groups through ChoseNameAdapter, labelling each by getDeptName,
 * and passes the selected index on to the superclass.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import com.garneno.hol.android.jkda.common.bean.DepartmentBean;

import java.util.List;

/**
 * Department groups of a hospital; the selected group is highlighted.
 */
public class AdaChoseDepartments extends ChoseNameAdapter<DepartmentBean.DepartmentsData> {

    public AdaChoseDepartments(List<DepartmentBean.DepartmentsData> list, int select) {
        super(list, select);
    }

    @Override
    protected String nameOf(DepartmentBean.DepartmentsData item) {
        return item.getDeptName();
    }
}
