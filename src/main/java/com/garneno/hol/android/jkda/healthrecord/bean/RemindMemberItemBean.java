/*
 * Holds one member's health account, nickname and remind count as Strings, which can be filled
 * through either constructor or the setters.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

public class RemindMemberItemBean {

	private String healthAccount;
	
	private String nickname;
	
	/**
	 * remindCount is a String, so any counting with it needs parsing first.
	 */
	private String remindCount;

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	/**
	 * getNickName and setNickName read and write the field nickname, so the accessor names differ
	 * from the field only in case.
	 */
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

	public RemindMemberItemBean(String healthAccount, String nickName,
			String remindCount) {
		super();
		this.healthAccount = healthAccount;
		this.nickname = nickName;
		this.remindCount = remindCount;
	}

	public RemindMemberItemBean() {
		super();
	}
	
	
	
}
