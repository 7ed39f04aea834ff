/*
 * Requests the department list for the hospital identified by hospitalId.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

public interface DepartmentsPersenter {
    void getDepartments(String hospitalId);
}
