/*
 * Holds one login record (login id, linked health-account number, last login time, login account
 * type and online flag) as mutable fields with plain getters and setters and no checks.
 */
package com.garneno.hol.android.jkda.reconstruction.fromdoctor.bean;

public class LoginInfoBean {

    private String loginId;//    	用户ID
    private int healthAccount;//             个人档案ID
    /**
     * Kept as a String, while LoginDataBean.lastLoginTime is an int, so moving a value between
     * them needs conversion.
     */
    private String lastLoginTime;//    	最后登录时间
    private String loginType;//    	String	登录帐号类型【1：手机号；2：健康号；3：qq;4:微信;5：微博】
    /**
     * An unset bean reads 0 here, which the field's own code list treats as offline.
     */
    private int isOnline;//    	是否在线【0：否；1：是】

    public void setLoginId(String loginId) {
         this.loginId = loginId;
     }
     public String getLoginId() {
         return loginId;
     }

    public void setHealthAccount(int healthAccount) {
         this.healthAccount = healthAccount;
     }
     public int getHealthAccount() {
         return healthAccount;
     }

    public void setLoginType(String loginType) {
         this.loginType = loginType;
     }
     public String getLoginType() {
         return loginType;
     }

    public void setIsOnline(int isOnline) {
         this.isOnline = isOnline;
     }
     public int getIsOnline() {
         return isOnline;
     }

    public void setLastLoginTime(String lastLoginTime) {
         this.lastLoginTime = lastLoginTime;
     }
     public String getLastLoginTime() {
         return lastLoginTime;
     }

}
