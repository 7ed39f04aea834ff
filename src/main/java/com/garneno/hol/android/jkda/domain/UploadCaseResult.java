/*
 * Holds the result of one case upload: a reject id, two counts, the upload time and a local batch
 * id. All five values are plain strings with getters and setters, so callers parse any numbers
 * themselves.
 */
package com.garneno.hol.android.jkda.domain;

/**
 * 
* 功能描述：上传条数返回信息
 */
public class UploadCaseResult {
	private String rejectId;  //唯一标识
	private String totalPeople;  //日志管理―已上传
	private String breachNum;  //日志管理―总条数
	private String upload_time;  //日志管理―当前上传时间
	/**
	 * Sits next to the reject id so the result can be matched to a batch on the device.
	 */
	private String localBatchId;  //本地唯一标识

	public String getRejectId() {
		return rejectId;
	}

	public void setRejectId(String rejectId) {
		this.rejectId = rejectId;
	}

	public String getTotalPeople() {
		return totalPeople;
	}

	public void setTotalPeople(String totalPeople) {
		this.totalPeople = totalPeople;
	}

	public String getBreachNum() {
		return breachNum;
	}

	public void setBreachNum(String breachNum) {
		this.breachNum = breachNum;
	}

	public String getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(String upload_time) {
		this.upload_time = upload_time;
	}

	public String getLocalBatchId() {
		return localBatchId;
	}

	public void setLocalBatchId(String localBatchId) {
		this.localBatchId = localBatchId;
	}
}
