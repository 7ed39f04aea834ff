/*
 * Starts loading an information list by type and page, and separately returns the entries for a
 * tag directly to the caller.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;

import java.util.List;

public interface MyInformationPresenter {

    void getList(int type, int currentPage);

    List<MyInformationResultBean.MyInformationBean> getListByType(Context context, int tag);
}
