/*
 * Adds a success callback carrying an InquiryerResultBean to the shared fail(tag, e) contract.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.listener;

import com.garneno.hol.android.jkda.common.bean.InquiryerResultBean;

public interface GetMemberListCallBackListener extends BaseHttpCallBackListener {
    void getMemberDataSuccess(InquiryerResultBean result);
}
