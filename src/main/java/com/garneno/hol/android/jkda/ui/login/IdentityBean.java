/*
 * Carries the signed-in user's profile strings and counters to and from SharedPreferences under
 * the IdentityPreference contract. serialization stages every field in a caller-supplied Editor,
 * and unSerialization reads them back. Nothing here commits or applies the editor, so the caller
 * must do that before the values are saved. Missing string keys load as "", while the int counters
 * and operateId fall back to whatever the object already holds.
 */
package com.garneno.hol.android.jkda.ui.login;

import android.content.SharedPreferences;

import com.garneno.android.platform.Preference.IdentityPreference;
import com.garneno.hol.android.jkda.utils.StringUtils;

/**
 * Holds the logged-in user's profile and counters, persisted in SharedPreferences with one key per
 * field, named after the field, except the password, which is not kept (its key is removed, so it
 * loads as ""). The key strings are the stored format. Renaming one, or changing
 * it in only one of serialization and unSerialization, makes previously saved values unreadable.
 */
public class IdentityBean implements IdentityPreference {

	private String principal;
	private String healthAccount;
	private String personInfo;
	private String password;
	private String telephone;
	private String userName;
	private String age;
	private String sex;
	private String photoUrl;
	private String birthdayTime;
	private String idNumber;
	private String height;
	private String weight;
	private String bim;
	
	private int focusNum;
	private int collection;
	private int memberNum;
	private int noPayOrder;
	private int noPay;
	private int noRecieve;
	private int noSend;
	private String operateId;
	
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
	public void serialization(SharedPreferences.Editor editor) {
		// On Android, passing a null value to putString removes that key. A field left null is
		// therefore cleared from storage rather than saved, and it later loads as its default.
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
		editor.putString("height", height);
		editor.putString("weight", weight);
		editor.putString("bim", bim);
		
		// Counters are stored as ints, so they must be read back with getInt. Reading one with
		// getString throws ClassCastException.
		editor.putInt("focusNum", focusNum);
		editor.putInt("collection", collection);
		editor.putInt("memberNum", memberNum);
		editor.putInt("noPayOrder", noPayOrder);
		editor.putInt("noPay", noPay);
		editor.putInt("noRecieve", noRecieve);
		editor.putInt("noSend", noSend);
		editor.putString("operateId", operateId);
		
	}

	@Override
	public void unSerialization(SharedPreferences sp) {
		// Missing keys load as "", so after loading none of these profile strings is null.
		principal = sp.getString("principal", "");
		healthAccount = sp.getString("healthAccount", "");
		personInfo = sp.getString("personInfo", "");
		password = sp.getString("password", "");
		telephone = sp.getString("telephone", "");
		userName = sp.getString("userName", "");
		age = sp.getString("age", "");
		sex = sp.getString("sex", "");
		photoUrl = sp.getString("photoUrl", "");
		birthdayTime = sp.getString("birthdayTime", "");
		idNumber = sp.getString("idNumber", "");
		height = sp.getString("height", "");
		weight = sp.getString("weight", "");
		bim = sp.getString("bim", "");
		
		// The fallback is the field's current value, not a fixed zero. On a new object that is 0.
		// On a reused object, a missing key leaves the old count in place.
		focusNum = sp.getInt("focusNum", focusNum);
		collection = sp.getInt("collection", collection);
		memberNum = sp.getInt("memberNum", memberNum);
		noPayOrder = sp.getInt("noPayOrder", noPayOrder);
		noPay = sp.getInt("noPay", noPay);
		noRecieve = sp.getInt("noRecieve", noRecieve);
		noSend = sp.getInt("noSend", noSend);
		operateId = sp.getString("operateId", operateId);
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
	 * When StringUtils.isEmpty reports the account unset, the getter returns the text of
	 * Integer.MAX_VALUE, "2147483647". The field itself is not changed, so serialization still
	 * writes the real, possibly empty, value.
	 */
	public String getHealthAccount() {
		// 未设置时返回默认帐号
		if(StringUtils.isEmpty(healthAccount)){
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

	/**
	 * Separate from getNoPayOrder. Each counter has its own stored key, "noPay" and "noPayOrder".
	 */
	public int getNoPay() {
		return noPay;
	}

	public void setNoPay(int noPay) {
		this.noPay = noPay;
	}

	/**
	 * This can return null even after unSerialization. On a new object the fallback for a missing
	 * key is the field's own null, not "".
	 */
	public String getOperateId() {
		return operateId;
	}

	public void setOperateId(String operateId) {
		this.operateId = operateId;
	}
}
