/*
 * Carries the same counters as MedicalCaseData, adds counts of successful uploads and successful
 * structuring, and holds photo batches in a PicsLists instead of a list of items. Fields are only
 * set and read through plain accessors, and nothing checks that the counts agree with one another
 * or with the batches.
 */
package com.garneno.hol.android.jkda.activity.structing;

public class MedicalOriginalPhotoCaseData {
	private int upLoadCount;    //已上传文件数
	public int getUpLoadCount() {
		return upLoadCount;
	}

	public void setUpLoadCount(int upLoadCount) {
		this.upLoadCount = upLoadCount;
	}

	private int doingCount; 	//正在处理数量
	private int unrecognizedCount; 	//无法识别数量
	public int getDoingCount() {
		return doingCount;
	}

	public void setDoingCount(int doingCount) {
		this.doingCount = doingCount;
	}

	public int getUpLoadFailCount() {
		return upLoadFailCount;
	}

	public void setUpLoadFailCount(int upLoadFailCount) {
		this.upLoadFailCount = upLoadFailCount;
	}

	private int upLoadFailCount;
	/**
	 * The accessors keep this spelling, getSucessUpload and getSucessStructuring, so callers must
	 * use the names exactly as written.
	 */
	private int sucessUpload;
	private int sucessStructuring;

	public int getSucessUpload() {
		return sucessUpload;
	}

	public void setSucessUpload(int sucessUpload) {
		this.sucessUpload = sucessUpload;
	}

	public int getSucessStructuring() {
		return sucessStructuring;
	}

	public void setSucessStructuring(int sucessStructuring) {
		this.sucessStructuring = sucessStructuring;
	}

	/**
	 * Groups every photo batch and the unrecognized batches. It is null until setPics is called,
	 * so readers must handle null.
	 */
	private PicsLists pics;
	public PicsLists getPics() {
		return pics;
	}

	public void setPics(PicsLists pics) {
		this.pics = pics;
	}

	public int getUnrecognizedCount() {
		return unrecognizedCount;
	}

	public void setUnrecognizedCount(int unrecognizedCount) {
		this.unrecognizedCount = unrecognizedCount;
	}

}
