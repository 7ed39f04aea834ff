package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.ForbiddenPeopleBean;

/**
 * @des Interactor
 */

public interface SearchDrugsFilterInteractor {

    /**
     * 孕妇及有关人群集
     * @param callback
     */
    public void getForbiddenPeople(HttpCallback<ForbiddenPeopleBean> callback);
}
