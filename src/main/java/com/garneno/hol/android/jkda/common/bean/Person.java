/*
 * Holds one synced member record and offers only getters, so code outside can read its values but
 * cannot change them through this class.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 同步下来的成员（本人或亲友）资料：存入 member 表，头像存入 resource 表
 */
public class Person {
	private String healthAccount;
	private String userName;
	/** "1" 男, "2" 女 */
	private String sex;
	/**
	 * birthdayTime is a string; parse it before comparing or computing with dates.
	 */
	private String birthdayTime;
	/** 头像地址（相对 H5 主机） */
	private String imageUrl;
	/**
	 * imageStatus and belong are plain ints with no meaning defined in this class; each reads 0
	 * until assigned.
	 */
	private int imageStatus;
	/** 资源类型 */
	private int type;
	private int belong;
	/** 头像资源的 uuid，为空时本地生成 */
	private String uuID;

	public String getHealthAccount() {
		return healthAccount;
	}

	public String getUserName() {
		return userName;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthdayTime() {
		return birthdayTime;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getImageStatus() {
		return imageStatus;
	}

	public int getType() {
		return type;
	}

	public int getBelong() {
		return belong;
	}

	public String getUuID() {
		return uuID;
	}
}
