/*
 * Loads the departments for one id by calling a DepartmentsInteractorImpl, which was given the
 * caller's listener and reports the result there. The request skips the cache and passes true in
 * the boolean slot.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.DepartmentsInteractor;
import com.garneno.hol.android.jkda.reconstruction.registering.interactor.impl.DepartmentsInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.listener.DepartmentsBackListener;
import com.garneno.hol.android.jkda.reconstruction.registering.persenter.DepartmentsPersenter;

public class DepartmentsPersenterImpl implements DepartmentsPersenter {

    private Context context;

    private DepartmentsBackListener departmentsBackListener;

    private final DepartmentsInteractor departmentsInteractor;

    public DepartmentsPersenterImpl(Context context, DepartmentsBackListener departmentsBackListener) {
        this.context = context;
        this.departmentsBackListener = departmentsBackListener;
        // Created once per presenter; reporting to a different listener needs a new presenter,
        // since the interactor keeps the one given here.
        this.departmentsInteractor = new DepartmentsInteractorImpl(context, departmentsBackListener);
    }

    @Override
    public void getDepartments(String id) {
        // id goes through as given, with no null or empty check here.
        departmentsInteractor.getDepartmentsHttp(CacheType.NO_CACHE, true, id);
    }
}
