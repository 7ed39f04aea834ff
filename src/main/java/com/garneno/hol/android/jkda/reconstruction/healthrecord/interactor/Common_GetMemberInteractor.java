/*
 * Declares a member-list fetch for a health account, taking an integer type and a listener for the
 * outcome.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.listener.GetMemberListCallBackListener;

public interface Common_GetMemberInteractor {
    void getMemberList(int type, GetMemberListCallBackListener callBackListener, String healthAccount);
}
