/*
 * Covers a registering-people list result plus two confirmations without data, one for setting the
 * current person and one for deleting. Failures share httpError.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.listener;

import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;

import java.util.List;

public interface RegisteringPeopleManagerBackListener {
    void getRegisteringPeopleManagerSuccess(List<RegisteringPeopleBean.RegisteringPeopleInfo> peopleInfoList);
    void setCurrentRegisteringPeopleManagerSuccess();
    void deleterRegisteringPeopleManagerSuccess();
    void httpError(String message, int errorCode);
}
