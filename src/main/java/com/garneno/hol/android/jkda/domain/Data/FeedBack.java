/*
 * Carries one feedback record as five independent string fields, each read and written only
 * through its own getter and setter. There is no validation, default or derived value, so any
 * field left unset reads as null.
 */
package com.garneno.hol.android.jkda.domain.Data;

public class FeedBack {
	private String suggestId;
	private String suggestContent;
	private String direct;
	private String healthAccount;
	private String create_time;
	public String getSuggestId() {
		return suggestId;
	}
	public void setSuggestId(String suggestId) {
		this.suggestId = suggestId;
	}
	public String getSuggestContent() {
		return suggestContent;
	}
	public void setSuggestContent(String suggestContent) {
		this.suggestContent = suggestContent;
	}
	public String getDirect() {
		return direct;
	}
	public void setDirect(String direct) {
		this.direct = direct;
	}
	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
