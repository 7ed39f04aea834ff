/*
 * Holds one checked item of a health report: its title, a numeric status, a summary text, the
 * doctor's name and a list of detail rows. There are two constructors, one empty and one that
 * takes all five fields.
 */
package com.garneno.hol.android.jkda.domain;

import java.util.List;

/**
 *健康系统检查状态描述
 */
public class HealthReportInfo {
	/**
	 * 项目标题
	 */
	private String tilte;
	
	/**
	 * 项目状态  
	 * 1、1-status已检查
	 * 2、2-status待检查
	 * 3、3-status未实行
	 */
	private int type;  
	
	/**
	 * 具体检查细节
	 */
	private String xiaojie;//描述
	
	private String docname; //检查医生名字
	
	/**
	 * Detail rows for this item; the list is stored as passed in, so it may be null.
	 */
	private List<HealthReportDetail> userDetail;

	public List<HealthReportDetail> getUserDetail() {
		return userDetail;
	}
	
	public String getXiaojie() {
		return xiaojie;
	}

	public void setXiaojie(String xiaojie) {
		this.xiaojie = xiaojie;
	}
	
	public String getDocname() {
		return docname;
	}

	public void setDocname(String docname) {
		this.docname = docname;
	}

	
	@Override
	public String toString() {
		// The output starts with the label UserInfo and leaves out the summary and the doctor's
		// name.
		return "UserInfo [tilte=" + tilte + ", type=" + type + ", userDetail=" + userDetail + "]";
	}

	public void setUserDetail(List<HealthReportDetail> userDetail) {
		this.userDetail = userDetail;
	}

	public HealthReportInfo(String tilte, int type, String xiaojie, String docname, List<HealthReportDetail> userDetail) {
		super();
		this.tilte = tilte;
		this.type = type;
		this.xiaojie = xiaojie;
		this.docname = docname;
		this.userDetail = userDetail;
	}

	public HealthReportInfo() {
		
	}
	
	public String getTilte() {
		return tilte;
	}
	public void setTilte(String tilte) {
		this.tilte = tilte;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
