/*
 * Event wrapping a MemberInfoBean reference, stored as passed and returned without copying.
 */
package com.garneno.hol.android.jkda.activity.eventbus.event;

import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;

public class UpdateMemberInfoBeanEvent {

    private MemberInfoBean memberInfoBean;

    /**
     * A null argument is accepted and later returned as null from the getter.
     */
    public UpdateMemberInfoBeanEvent(MemberInfoBean memberInfoBean){
        this.memberInfoBean = memberInfoBean;
    }

    public MemberInfoBean getMemberInfoBean() {
        return memberInfoBean;
    }

}
