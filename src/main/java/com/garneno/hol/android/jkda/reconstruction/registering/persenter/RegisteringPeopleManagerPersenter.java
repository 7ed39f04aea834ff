/*
 * Loads registering people from a url string, marks one person as current, or deletes one. Each
 * person is passed as a full RegisteringPeopleInfo object.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;

public interface RegisteringPeopleManagerPersenter {
    void getRegisteringPeopleManager(String url);
    void setCurrentRegisteringPeopleManager(RegisteringPeopleBean.RegisteringPeopleInfo people);
    void deleterRegisteringPeopleManager(RegisteringPeopleBean.RegisteringPeopleInfo people);
}
