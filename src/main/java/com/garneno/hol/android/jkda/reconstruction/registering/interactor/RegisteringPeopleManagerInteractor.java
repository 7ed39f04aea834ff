/*
 * Declares three requests on registered people: load the list for a user id, set one person as
 * current, and delete one.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.interactor;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;

/**
 * <p>
 *   description：选择挂号人
 * </p>
 */
public interface RegisteringPeopleManagerInteractor {
    /**
     * Each call also takes a cache type and a flag for whether to show a progress dialog.
     */
    void RegisteringPeopleManagerHttp(CacheType cacheType, boolean is_show_dialog, String userId);
    void setCurrentRegisteringPeopleManagerHttp(CacheType cacheType, boolean is_show_dialog, RegisteringPeopleBean.RegisteringPeopleInfo info);
    void deleterRegisteringPeopleManagerHttp(CacheType cacheType, boolean is_show_dialog, RegisteringPeopleBean.RegisteringPeopleInfo info);



}
