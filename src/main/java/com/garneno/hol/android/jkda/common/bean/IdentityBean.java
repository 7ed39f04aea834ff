/*
 * Keeps the signed-in user's identity, profile and order counters in memory, and moves them to and
 * from Android SharedPreferences through serialization and unSerialization. serialization only
 * stages puts on an editor the caller supplies, so the caller must commit or apply that editor for
 * anything to persist. unSerialization reads the same keys back. String fields fall back to empty
 * strings, while the int fields and operateId fall back to their current in-memory values.
 * getHealthAccount is the one getter with logic: it substitutes a fixed value when the account is
 * empty.
 */
package com.garneno.hol.android.jkda.common.bean;

import android.content.SharedPreferences;

import com.garneno.hol.android.jkda.common.listener.IdentityPreference;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

/**
 * Implements IdentityPreference; this class overrides getPrincipal, setPrincipal and the two
 * persistence methods from it.
 */
public class IdentityBean implements IdentityPreference {
	private	String	principal;	//电话
	private	String	healthAccount;		//账户键值
	private	String	personInfo;	//个人信息键值
	private String password;//密码
	
	private	String	telephone;	//联系方式
	private	String	userName;	//用户姓名
	private	String	sex;
	private	String	age;
	private String photoUrl;//用户头像
	private String birthdayTime;//出生时间
	private String idNumber;//身份证号
	private String height;//身高
	private String weight;//体重
	private String bim;//体质指数
	private int focusNum;//关注数量
	private int collection;//收藏数量
	private int memberNum;//就诊人数量
	private int noPayOrder;//采购单

	private int noPay;	//待付款
	private int noRecieve;	//待收货
	private int noSend;	//待发货
	
	private String operateId;
	
	@Override
    public void serialization(SharedPreferences.Editor editor) {
        // SharedPreferences treats putString with a null value like remove, so a string field that
        // is null here comes back as the empty-string default after a read.
        editor.putString("principal", principal);
		editor.putString("healthAccount", healthAccount);
        editor.putString("personInfo", personInfo);
        editor.remove("password"); // the password is not kept on the device
        editor.putString("telephone", telephone);
        editor.putString("userName", userName);
        editor.putString("age", age);
        editor.putString("sex", sex);
        editor.putString("photoUrl", photoUrl);
        editor.putString("birthdayTime", birthdayTime);
        editor.putString("idNumber", idNumber);
        editor.putString("height",height);
        editor.putString("weight",weight);
        editor.putString("bim",bim);
		editor.putInt("focusNum",focusNum);
		editor.putInt("collection",collection);
		editor.putInt("memberNum",memberNum);
		editor.putInt("noPayOrder",noPayOrder);
		editor.putInt("noPay",noPay);
		editor.putInt("noRecieve",noRecieve);
		editor.putInt("noSend",noSend);
		editor.putString("operateId",operateId);
    }

    @Override
    public void unSerialization(SharedPreferences pref) {
       	this.principal = 	   pref.getString("principal", "");
		this.healthAccount =pref.getString("healthAccount", "");
        this.personInfo =  	   pref.getString("personInfo", "");
        // Because serialization removes this key, a round trip through the same preferences reads
        // the empty-string default here, not the in-memory password.
        this.password =  	   pref.getString("password", "");
		this.telephone =  	   pref.getString("telephone", "");
		this.userName =  	   pref.getString("userName", "");
		this.age =			   pref.getString("age", "");
		this.sex =  	  	   pref.getString("sex", "");
		this.photoUrl = 	   pref.getString("photoUrl","");
		this.birthdayTime =    pref.getString("birthdayTime","");
		this.idNumber =        pref.getString("idNumber","");
		this.height =		   pref.getString("height", "");
		this.weight =		   pref.getString("weight", "");
		this.bim =			   pref.getString("bim", "");
		// Each int uses its current value as the default, so a missing key leaves the field as it
		// was instead of resetting it to 0. For example, a focusNum of 5 stays 5 when the key is
		// absent.
		this.focusNum =		   pref.getInt("focusNum",focusNum);
		this.collection =	   pref.getInt("collection",collection);
		this.memberNum =       pref.getInt("memberNum",memberNum);
		this.noPayOrder =      pref.getInt("noPayOrder",noPayOrder);
		this.noPay =		   pref.getInt("noPay",noPay);
		this.noRecieve =	   pref.getInt("noRecieve",noRecieve);
		this.noSend =          pref.getInt("noSend",noSend);
		// Follows the int pattern rather than the string one: a missing key keeps the current
		// value, which may be null, whereas the other strings become empty.
		this.operateId =	   pref.getString("operateId",operateId);
    }

	public int getFocusNum() {
		return focusNum;
	}

	public void setFocusNum(int focusNum) {
		this.focusNum = focusNum;
	}

	public int getCollection() {
		return collection;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}

	public int getMemberNum() {
		return memberNum;
	}

	public void setMemberNum(int memberNum) {
		this.memberNum = memberNum;
	}

	public int getNoPayOrder() {
		return noPayOrder;
	}

	public void setNoPayOrder(int noPayOrder) {
		this.noPayOrder = noPayOrder;
	}

	public int getNoRecieve() {
		return noRecieve;
	}

	public void setNoRecieve(int noRecieve) {
		this.noRecieve = noRecieve;
	}

	public int getNoSend() {
		return noSend;
	}

	public void setNoSend(int noSend) {
		this.noSend = noSend;
	}

    @Override
    public String getPrincipal() {
        return principal;
    }

    @Override
    public void setPrincipal(String principal) {
        this.principal = principal;
    }

	/**
	 * Checks the stored account with StringUtils.isEmpty. When that reports it empty, the method
	 * returns String.valueOf(Integer.MAX_VALUE), that is "2147483647", so this getter never hands
	 * back an empty account, while a stored "123" is returned as it is. serialization writes the
	 * raw field, not this substitute.
	 */
	public String getHealthAccount() {
	    if(StringUtils.isEmpty(healthAccount))
	    {
	        return String.valueOf(Integer.MAX_VALUE);
        }
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getPersonInfo() {
		return personInfo;
	}

	public void setPersonInfo(String personInfo) {
		this.personInfo = personInfo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSex() {
		return sex;
	}
	public String getAge() {
		return age;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setAge(String age) {
		this.age = age;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getBirthdayTime() {
		return birthdayTime;
	}

	public void setBirthdayTime(String birthdayTime) {
		this.birthdayTime = birthdayTime;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBim() {
		return bim;
	}

	public void setBim(String bim) {
		this.bim = bim;
	}

	public int getNoPay() {
		return noPay;
	}

	public void setNoPay(int noPay) {
		this.noPay = noPay;
	}

	public String getOperateId() {
		return operateId;
	}

	public void setOperateId(String operateId) {
		this.operateId = operateId;
	}
}
