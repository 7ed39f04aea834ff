/*
 * Abstract base with empty error and delete handlers, so a subclass only has to implement
 * bindHospitalList.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

public abstract class CollectHospitalViewWrapper implements CollectHospitalView{
    @Override
    public void deletCollect(HttpBackResult baseResultBean) {

    }

    @Override
    public void showHttpError(String urlType, int error) {

    }
}
