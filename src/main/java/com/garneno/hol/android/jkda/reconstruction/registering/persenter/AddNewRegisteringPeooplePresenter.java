/*
 * Actions for a registering person: request an auth code for a phone number, submit a new person's
 * info, or update an existing person's info.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.persenter;

import com.garneno.hol.android.jkda.common.bean.RegisteringPeopleBean;

public interface AddNewRegisteringPeooplePresenter {
    void getAuthCode (String phoneNum);
    void submitPeopleInfo(RegisteringPeopleBean.RegisteringPeopleInfo info);
    void updatePeopleInfo(RegisteringPeopleBean.RegisteringPeopleInfo info);
}
