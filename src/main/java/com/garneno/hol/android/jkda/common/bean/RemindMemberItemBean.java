/*
 * Holds a health account, a nickname and a count, all as text, and offers a three-argument
 * constructor and an empty one.
 */
package com.garneno.hol.android.jkda.common.bean;

public class RemindMemberItemBean {

    private String healthAccount;
    /**
     * Accessed as getNickName and setNickName, but the field is spelled nickname, which is the key
     * a field-based mapper would match.
     */
    private String nickname;
    private String remindCount;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(String remindCount) {
        this.remindCount = remindCount;
    }

    public RemindMemberItemBean(String healthAccount, String nickName, String remindCount) {
        this.healthAccount = healthAccount;
        this.nickname = nickName;
        this.remindCount = remindCount;
    }

    public RemindMemberItemBean() {
    }
}
