/*
 * Holds the reply that DrugsSweepTask receives for a scanned barcode: a success code, a message
 * and a list of DrugsSweepInfoBean entries. It only stores these values and checks none of them.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.bean;

import java.io.Serializable;
import java.util.List;

//用药管家扫描药盒条形码
public class DrugsSweepBean implements Serializable {

	private int success;
	
	private String msg;
	
	private List<DrugsSweepInfoBean> data;

	public int getSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<DrugsSweepInfoBean> getData() {
		return data;
	}

	public void setData(List<DrugsSweepInfoBean> data) {
		this.data = data;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
}
