/*
 * Four request values with plain accessors; the setters store values as given, with no range check
 * on the two status codes and no null check on the strings.
 */
package com.garneno.hol.android.jkda.data.bean.home;

/**消息刷新接口的参数bean
 */
public class MsgRefreshParam {
    private String healthAccount;//知加账号
    /**
     * An int defaults to 0, which is none of the listed codes, so leaving setPrimaryStatus
     * uncalled leaves 0 here.
     */
    private int primaryStatus;//1: 服务、2:权益、3:预约号  必传
    /**
     * Also 0 when unset; nothing here checks it against the primary status.
     */
    private int secondStatus;//订单，提醒消息必传：   1是已完成  2是待服务
    private String resourceId;//代表是这条消息，或者这个订单的id
    
    public String getHealthAccount() {
        return healthAccount;
    }
    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }
    public int getPrimaryStatus() {
        return primaryStatus;
    }
    public void setPrimaryStatus(int primaryStatus) {
        this.primaryStatus = primaryStatus;
    }
    public int getSecondStatus() {
        return secondStatus;
    }
    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }
    public String getResourceId() {
        return resourceId;
    }
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
