/*
 * Holds one recorded measurement of a vital-sign index: its code and name, the measured value, the
 * analysis result, and submit and check times. It is a plain serializable holder with getters and
 * setters and no logic of its own.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.bean;

import java.io.Serializable;

public class HealthRecordData implements Serializable {
	private int id = 0;
	private int healthAccount;
	/**
	 * Starts as null, unlike the other string fields, which default to "".
	 */
	private String uuid;
	private int indexCode = 0;				//体征指标名称代码
	private String indexName = "";			//体征指标名称
	private String checkValue = "";			//体征指标测量结果
	private int analysisResult = 0;			//体征指标分析结果
	/**
	 * Both times are stored as plain text; nothing here parses or checks their format.
	 */
	private String submitTime = "";
	private String checkTime = "";
	
	public String getCheckValue() {
		return checkValue;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(int healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public int getAnalysisResult() {
		return analysisResult;
	}

	public void setAnalysisResult(int analysisResult) {
		this.analysisResult = analysisResult;
	}

	public void setCheckValue(String checkValue) {
		this.checkValue = checkValue;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public int getIndexCode() {
		return indexCode;
	}

	public void setIndexCode(int indexCode) {
		this.indexCode = indexCode;
	}
}
