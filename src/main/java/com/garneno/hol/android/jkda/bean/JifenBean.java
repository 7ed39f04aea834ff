/*
 * Carries one record of id, health account, last time, state, task count and total score, with
 * getters and setters only.
 */
package com.garneno.hol.android.jkda.bean;

public class JifenBean {
	/**
	 * An Integer rather than an int, so an unset id reads back as null instead of 0.
	 */
	private Integer id;
	private String healthAccount;
	private String lastTime;
	private String state;
	private String taskCount;
	private String totalScore;
	/**
	 * These accessors are spelled getTotalscore and setTotalscore, so by bean naming the property
	 * they expose is totalscore, not totalScore.
	 */
	public String getTotalscore() {
		return totalScore;
	}

	public void setTotalscore(String totalScore) {
		this.totalScore = totalScore;
	}

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(String taskCount) {
		this.taskCount = taskCount;
	}
	
	
}
