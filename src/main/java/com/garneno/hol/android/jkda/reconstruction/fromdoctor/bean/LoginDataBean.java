/*
 * Carries one user's account, profile, contact, third-party account and login-state data as plain
 * mutable fields, each with a matching getter and setter and no validation, conversion or derived
 * values. Details of the login itself sit in a nested LoginInfoBean reached through getLogin and
 * setLogin. Several facts appear in more than one field with different types, such as the creation
 * and last-login times, and nothing here keeps those copies consistent. Int fields read 0 and all
 * other fields read null until a setter is called.
 */
package com.garneno.hol.android.jkda.reconstruction.fromdoctor.bean;

public class LoginDataBean {

    /**
     * Independent of the oldpass field further down: the two hold separate values, and no code in
     * this class copies one into the other.
     */
    private String oldPassword;

    private String groupId;//        	用户所在组的ID
    private String appid;//	String	应用id
    private String yxid;//	String	云信的id
    private String yxpass;//	String	云信的密码

    /**
     * Kept apart from address, with its own accessors; setting one never changes the other.
     */
    private String localAddress;

    private String postcode;

    /**
     * Stored as an int, so an unset value reads as 0 rather than null, and callers cannot tell
     * "never set" from an explicit 0.
     */
    private int userAgentId;
    /**
     * The nested login object has its own healthAccount field; nothing in this class keeps the two
     * values in step, so update both if both are read.
     */
    private int healthAccount;
    /**
     * Held as a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String shareAmount;

    /**
     * Stored as text, so leading zeros and any formatting survive exactly as given to the setter.
     */
    private String telephone;
    private String area;
    private String areaId;

    private String operate;

    private String reason;

    private String email;
    /**
     * Stored and returned exactly as given, with no hashing or masking in this class.
     */
    private String password;
    private String qrCodeUrl;
    private String userName;
    private String nickName;//        	用户昵称
    private String imageUrl;//    	用户头像图片
    /**
     * An int with no range check; any code it carries comes from the caller, and a bean whose sex
     * was never set reports 0.
     */
    private int sex;
    /**
     * Kept as plain text with no format or length check.
     */
    private String idNumber;//    	用户身份证号码
    /**
     * Text in whatever format the setter was given; no date parsing happens here.
     */
    private String birthdayTime;//	    用户出生年月日
    private String address;//    	用户地址信息
    /**
     * This flag is an int, while similar flags such as isIndependence and isLock are Strings, so
     * compare each one using its own type.
     */
    private int isComplete;//    	用户是否完善资料
    private String isIndependence;//	String	是否是独立账号
    private String userCreateTime;//	用户创建时间
    private String referralCode;//    	邀请码
    private String isLock;//	String	是否被锁定
    /**
     * Reads 0 when no operator was set; operatorTime beside it is a String and is not derived from
     * this value.
     */
    private int operatorId;//	    操作人
    private String operatorTime;//	    操作时间
    private String processingStatus;
    private String sourceFrom;//    	用户来源
    /**
     * Although the comment describes 0 and 1, the field is a String, so compare it with "0" or "1"
     * rather than with ints.
     */
    private String qqAccount;//    	用户是否绑定QQ0:未绑定，1：绑定
    private String wxAccount;
    private String sinaAccount;
    private String clientId;//       客户码

    private String uuId;
    /**
     * A String, separate from the int lastLoginTime and bizLastLoginTime fields; none of these is
     * computed from another.
     */
    private String lastLoginTime2;

    /**
     * One of three creation-time fields, along with userCreateTime and userCreateTime3; setting
     * one leaves the others unchanged.
     */
    private String userCreateTime2;//         用户创建时间

    /**
     * Nested login details; getLogin returns this same object, so changes made through it change
     * this bean's login data.
     */
    private LoginInfoBean login;

    private String openId;
    private String openIdType;
    private String jzt_principal;
    /**
     * Weight and height are both Strings; parsing and units are left to callers.
     */
    private String weight;
    private String height;

    /**
     * Separate from oldPassword; each setter changes only its own field.
     */
    private String oldpass;
    private String remark;
    /**
     * state is an int and stringState a String; neither is kept in sync with the other.
     */
    private int state;
    /**
     * An int, unlike lastLoginTime2 and LoginInfoBean.lastLoginTime, which are Strings.
     */
    private int bizLastLoginTime;
    private String userCreateTime3;
    private String stringState;
    private String myBControl;
    private String myControl;
    private String loginName;

    /**
     * Any int is accepted, including values outside the listed codes; a bean whose identity was
     * never set reports 0.
     */
    private int identity;//        	登录的身份类型【1：用户；2：专家；3：助理】

    private int lastLoginTime;



    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setUserAgentId(int userAgentId) {
         this.userAgentId = userAgentId;
     }
     public int getUserAgentId() {
         return userAgentId;
     }

    public void setHealthAccount(int healthAccount) {
         this.healthAccount = healthAccount;
     }
     public int getHealthAccount() {
         return healthAccount;
     }

    public void setShareAmount(String shareAmount) {
         this.shareAmount = shareAmount;
     }
     public String getShareAmount() {
         return shareAmount;
     }

    public void setTelephone(String telephone) {
         this.telephone = telephone;
     }
     public String getTelephone() {
         return telephone;
     }

    public void setArea(String area) {
         this.area = area;
     }
     public String getArea() {
         return area;
     }

    public void setAreaId(String areaId) {
         this.areaId = areaId;
     }
     public String getAreaId() {
         return areaId;
     }

    public void setOperate(String operate) {
         this.operate = operate;
     }
     public String getOperate() {
         return operate;
     }

    public void setReason(String reason) {
         this.reason = reason;
     }
     public String getReason() {
         return reason;
     }

    public void setAppid(String appid) {
         this.appid = appid;
     }
     public String getAppid() {
         return appid;
     }

    public void setYxid(String yxid) {
         this.yxid = yxid;
     }
     public String getYxid() {
         return yxid;
     }

    public void setYxpass(String yxpass) {
         this.yxpass = yxpass;
     }
     public String getYxpass() {
         return yxpass;
     }

    public void setGroupId(String groupId) {
         this.groupId = groupId;
     }
     public String getGroupId() {
         return groupId;
     }

    public void setEmail(String email) {
         this.email = email;
     }
     public String getEmail() {
         return email;
     }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
         this.qrCodeUrl = qrCodeUrl;
     }
     public String getQrCodeUrl() {
         return qrCodeUrl;
     }

    public void setUserName(String userName) {
         this.userName = userName;
     }
     public String getUserName() {
         return userName;
     }

    public void setNickName(String nickName) {
         this.nickName = nickName;
     }
     public String getNickName() {
         return nickName;
     }

    public void setImageUrl(String imageUrl) {
         this.imageUrl = imageUrl;
     }
     public String getImageUrl() {
         return imageUrl;
     }

    public void setSex(int sex) {
         this.sex = sex;
     }
     public int getSex() {
         return sex;
     }

    public void setIdNumber(String idNumber) {
         this.idNumber = idNumber;
     }
     public String getIdNumber() {
         return idNumber;
     }

    public void setBirthdayTime(String birthdayTime) {
         this.birthdayTime = birthdayTime;
     }
     public String getBirthdayTime() {
         return birthdayTime;
     }


    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public String getLocalAddress() {
        return localAddress;
    }

     public void setAddress(String address) {
         this.address = address;
     }
     public String getAddress() {
         return address;
     }

    public void setPostcode(String postcode) {
         this.postcode = postcode;
     }
     public String getPostcode() {
         return postcode;
     }

    public void setIsComplete(int isComplete) {
         this.isComplete = isComplete;
     }
     public int getIsComplete() {
         return isComplete;
     }

    public void setIsIndependence(String isIndependence) {
         this.isIndependence = isIndependence;
     }
     public String getIsIndependence() {
         return isIndependence;
     }

    public void setUserCreateTime(String userCreateTime) {
         this.userCreateTime = userCreateTime;
     }
     public String getUserCreateTime() {
         return userCreateTime;
     }

    public void setReferralCode(String referralCode) {
         this.referralCode = referralCode;
     }
     public String getReferralCode() {
         return referralCode;
     }

    public void setIsLock(String isLock) {
         this.isLock = isLock;
     }
     public String getIsLock() {
         return isLock;
     }

    public void setOperatorId(int operatorId) {
         this.operatorId = operatorId;
     }
     public int getOperatorId() {
         return operatorId;
     }

    public void setOperatorTime(String operatorTime) {
         this.operatorTime = operatorTime;
     }
     public String getOperatorTime() {
         return operatorTime;
     }

    public void setProcessingStatus(String processingStatus) {
         this.processingStatus = processingStatus;
     }
     public String getProcessingStatus() {
         return processingStatus;
     }

    public void setSourceFrom(String sourceFrom) {
         this.sourceFrom = sourceFrom;
     }
     public String getSourceFrom() {
         return sourceFrom;
     }

    public void setQqAccount(String qqAccount) {
         this.qqAccount = qqAccount;
     }
     public String getQqAccount() {
         return qqAccount;
     }

    public void setWxAccount(String wxAccount) {
         this.wxAccount = wxAccount;
     }
     public String getWxAccount() {
         return wxAccount;
     }

    public void setSinaAccount(String sinaAccount) {
         this.sinaAccount = sinaAccount;
     }
     public String getSinaAccount() {
         return sinaAccount;
     }

    public void setClientId(String clientId) {
         this.clientId = clientId;
     }
     public String getClientId() {
         return clientId;
     }

    public void setUuId(String uuId) {
         this.uuId = uuId;
     }
     public String getUuId() {
         return uuId;
     }

    public void setLastLoginTime2(String lastLoginTime2) {
         this.lastLoginTime2 = lastLoginTime2;
     }
     public String getLastLoginTime2() {
         return lastLoginTime2;
     }

    public void setUserCreateTime2(String userCreateTime2) {
         this.userCreateTime2 = userCreateTime2;
     }
     public String getUserCreateTime2() {
         return userCreateTime2;
     }

    /**
     * Accepts null, after which getLogin returns null, so readers must check it before reading
     * login fields.
     */
    public void setLogin(LoginInfoBean login) {
         this.login = login;
     }
     public LoginInfoBean getLogin() {
         return login;
     }

    public void setOpenId(String openId) {
         this.openId = openId;
     }
     public String getOpenId() {
         return openId;
     }

    public void setOpenIdType(String openIdType) {
         this.openIdType = openIdType;
     }
     public String getOpenIdType() {
         return openIdType;
     }

    public void setJzt_principal(String jzt_principal) {
         this.jzt_principal = jzt_principal;
     }
     public String getJzt_principal() {
         return jzt_principal;
     }

    public void setWeight(String weight) {
         this.weight = weight;
     }
     public String getWeight() {
         return weight;
     }

    public void setHeight(String height) {
         this.height = height;
     }
     public String getHeight() {
         return height;
     }

    public void setOldpass(String oldpass) {
         this.oldpass = oldpass;
     }
     public String getOldpass() {
         return oldpass;
     }

    public void setRemark(String remark) {
         this.remark = remark;
     }
     public String getRemark() {
         return remark;
     }

    public void setState(int state) {
         this.state = state;
     }
     public int getState() {
         return state;
     }

    public void setBizLastLoginTime(int bizLastLoginTime) {
         this.bizLastLoginTime = bizLastLoginTime;
     }
     public int getBizLastLoginTime() {
         return bizLastLoginTime;
     }

    public void setUserCreateTime3(String userCreateTime3) {
         this.userCreateTime3 = userCreateTime3;
     }
     public String getUserCreateTime3() {
         return userCreateTime3;
     }

    public void setStringState(String stringState) {
         this.stringState = stringState;
     }
     public String getStringState() {
         return stringState;
     }

    public void setMyBControl(String myBControl) {
         this.myBControl = myBControl;
     }
     public String getMyBControl() {
         return myBControl;
     }

    public void setMyControl(String myControl) {
         this.myControl = myControl;
     }
     public String getMyControl() {
         return myControl;
     }

    public void setLoginName(String loginName) {
         this.loginName = loginName;
     }
     public String getLoginName() {
         return loginName;
     }

    /**
     * Stores the value without checking it against the identity codes listed on the field.
     */
    public void setIdentity(int identity) {
         this.identity = identity;
     }
     public int getIdentity() {
         return identity;
     }

    public void setLastLoginTime(int lastLoginTime) {
         this.lastLoginTime = lastLoginTime;
     }
     public int getLastLoginTime() {
         return lastLoginTime;
     }

}
