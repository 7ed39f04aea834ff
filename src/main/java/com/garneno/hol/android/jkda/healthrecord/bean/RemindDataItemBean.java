/*
 * Holds one reminder entry as plain fields with getters and setters, with no logic beyond storing
 * and returning values. Apart from msgState, an int, and recommendFood, a list of RemindFoodItem,
 * every field is a String, so times, states and ids keep whatever text form they were set with.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import java.util.List;

public class RemindDataItemBean {
	
	private String id;
	
	/**
	 * executingTime and executingTimeString are separate fields, and setting one never changes the
	 * other.
	 */
	private String executingTime;
	
	private String interventionProjectId;
	
	private String nickname;
	
	/**
	 * operatorState is kept as a String, unlike the int msgState.
	 */
	private String operatorState;
	
	private String interventionTitle;
	
	private String interventionContent;
	
	/**
	 * The list is stored by reference: setRecommendFood keeps the caller's list and
	 * getRecommendFood returns that same object, so a change made through either shows in both.
	 */
	private List<RemindFoodItem> recommendFood;
	
	private String executingTimeString;
	
	private String healthAccount;
	
	/**
	 * As a primitive int, msgState reads 0 until it is set, whereas every other field reads null.
	 */
	private int msgState;
	
	private String groupId;
	
	private String indexId;
	
	
	
	public int getMsgState() {
		return msgState;
	}

	public void setMsgState(int msgState) {
		this.msgState = msgState;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExecutingTime() {
		return executingTime;
	}

	public void setExecutingTime(String executingTime) {
		this.executingTime = executingTime;
	}

	public String getInterventionProjectId() {
		return interventionProjectId;
	}

	public void setInterventionProjectId(String interventionProjectId) {
		this.interventionProjectId = interventionProjectId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOperatorState() {
		return operatorState;
	}

	public void setOperatorState(String operatorState) {
		this.operatorState = operatorState;
	}

	public String getInterventionTitle() {
		return interventionTitle;
	}

	public void setInterventionTitle(String interventionTitle) {
		this.interventionTitle = interventionTitle;
	}

	public String getInterventionContent() {
		return interventionContent;
	}

	public void setInterventionContent(String interventionContent) {
		this.interventionContent = interventionContent;
	}

	public List<RemindFoodItem> getRecommendFood() {
		return recommendFood;
	}

	public void setRecommendFood(List<RemindFoodItem> recommendFood) {
		this.recommendFood = recommendFood;
	}

	public String getExecutingTimeString() {
		return executingTimeString;
	}

	public void setExecutingTimeString(String executingTimeString) {
		this.executingTimeString = executingTimeString;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getIndexId() {
		return indexId;
	}

	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}
	
	
}
