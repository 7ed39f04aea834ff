/*
 * Holds the upload and recognition counters for a set of medical cases, together with the list of
 * structured items to show. Every field is a plain value that is set and read through its
 * accessor, and the class computes no totals.
 */
package com.garneno.hol.android.jkda.activity.structing;

import java.util.List;

public class MedicalCaseData {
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

	public int getUnrecognizedCount() {
		return unrecognizedCount;
	}

	public void setUnrecognizedCount(int unrecognizedCount) {
		this.unrecognizedCount = unrecognizedCount;
	}

	/**
	 * The list reference is stored as given. A null list stays null, and changes made through the
	 * list returned by getList affect this same list.
	 */
	private List<MedicalStructuringItemBean> list;

	public List<MedicalStructuringItemBean> getList() {
		return list;
	}

	public void setList(List<MedicalStructuringItemBean> list) {
		this.list = list;
	}

	public int getUpLoadFailCount() {
		return upLoadFailCount;
	}

	public void setUpLoadFailCount(int upLoadFailCount) {
		this.upLoadFailCount = upLoadFailCount;
	}

	/**
	 * Declared after its accessors, which Java allows. Like the other counters it stays zero until
	 * it is set.
	 */
	private int upLoadFailCount;
	
}
