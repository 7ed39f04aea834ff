/*
 * Contract for fetching a page of a user's information list by type, saving a result locally, and
 * reading a saved list back filtered by type.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;

import java.util.List;

/**
 * MyInformationActivity Interactor
 */

public interface MyInformationInteractor {

    void getList(int currentPage, int type);

    List<MyInformationResultBean.MyInformationBean> getListByType(Context context, int type);

    void saveList(MyInformationResultBean result);
}
