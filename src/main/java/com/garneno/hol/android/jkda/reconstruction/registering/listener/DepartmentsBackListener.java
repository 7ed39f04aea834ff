/*
 * Receives a department list as DepartmentBean.DepartmentsData entries, or an error message with
 * an integer code.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.DepartmentBean;

import java.util.List;

public interface DepartmentsBackListener {
    void getDepartmentsSuccess(List<DepartmentBean.DepartmentsData> data);
    void httpError(String message, int errorCode);
}
