/*
 * Carries a member, which of its details changed as a MemberInfoType, and an isMyself flag. All
 * three are set once in a constructor and only read through the getters afterwards.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event;

import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordHomeFragment;

public class MemberInfoChangeEvent {
    /**
     * 成员信息发生变化的类型
     * name  ：名称
     * url  ：头像
     * sex  ：性别
     * all   ：全部
     */
    public enum MemberInfoType{
        name,url,sex,all
    }

    private HealthRecordHomeFragment.Member mMember;

    private boolean isMyself;

    private MemberInfoType mMemberInfoType;

    public MemberInfoChangeEvent(HealthRecordHomeFragment.Member mMember, MemberInfoType mMemberInfoType,boolean isMyself) {
        this.mMember = mMember;
        this.mMemberInfoType = mMemberInfoType;
        this.isMyself = isMyself;
    }

    /**
     * Short form of the three-argument constructor with isMyself fixed to true.
     */
    public MemberInfoChangeEvent(HealthRecordHomeFragment.Member mMember, MemberInfoType mMemberInfoType) {
        this(mMember, mMemberInfoType, true);
    }

    public HealthRecordHomeFragment.Member getMember() {
        return mMember;
    }

    public MemberInfoType getMemberInfoType() {
        return mMemberInfoType;
    }

    public boolean isMyself() {
        return isMyself;
    }
}
