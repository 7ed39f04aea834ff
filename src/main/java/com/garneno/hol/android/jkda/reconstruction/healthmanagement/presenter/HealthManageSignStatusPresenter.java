/*
 * Callback contract for a sign-status lookup: it receives the result bean on success, or an error
 * message on failure.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter;

import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;

public interface HealthManageSignStatusPresenter{

    void getSignStatusSuccess(WYSSignStatusBean wysSignStatusBean);

    void getSignStatusFail(String errorMsg);
}
