/*
 * Holds one page of doctor entries together with an integer flag that, by its field comment, tells
 * whether this is the last page.
 */
package com.garneno.hol.android.jkda.doctor;

import java.util.ArrayList;

public class DoctorListData {
	private int isALLLoad;//表明是否是最后一页
	private ArrayList<DoctorMainInfo> list;
	
	public int getIsALLLoad() {
		return isALLLoad;
	}
	public void setIsALLLoad(int isALLLoad) {
		this.isALLLoad = isALLLoad;
	}
	public ArrayList<DoctorMainInfo> getList() {
		return list;
	}
	public void setList(ArrayList<DoctorMainInfo> list) {
		this.list = list;
	}
}
