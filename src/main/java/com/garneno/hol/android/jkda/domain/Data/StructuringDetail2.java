/*
 * Holds one grouped section of a structured record: six string fields and a list of untyped items.
 * Each is set and read through plain accessors with no checks, so unset fields stay null.
 */
package com.garneno.hol.android.jkda.domain.Data;

import java.util.List;

public class StructuringDetail2 {
	
//	groupIndex (类型：String) 组索引 
//	name (类型：String) 名称 
//	xj (类型：String) 细节 
//	ys (类型：String) 医嘱 
//	listItem (类型：list) item 集合 
	
	private String srId;
	/**
	 * srId and secIndex are not in the key list above; both are plain strings, so index values are
	 * never parsed or compared as numbers here.
	 */
	private String secIndex;
	private String groupIndex;
	private String name;
	private String xj;
	private String ys;
	private List<Object> listItem;
	
	public String getSrId() {
		return srId;
	}
	public void setSrId(String srId) {
		this.srId = srId;
	}
	public String getSecIndex() {
		return secIndex;
	}
	public void setSecIndex(String secIndex) {
		this.secIndex = secIndex;
	}
	public String getGroupIndex() {
		return groupIndex;
	}
	public void setGroupIndex(String groupIndex) {
		this.groupIndex = groupIndex;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getXj() {
		return xj;
	}
	public void setXj(String xj) {
		this.xj = xj;
	}
	public String getYs() {
		return ys;
	}
	public void setYs(String ys) {
		this.ys = ys;
	}
	public List<Object> getListItem() {
		return listItem;
	}
	public void setListItem(List<Object> listItem) {
		this.listItem = listItem;
	}

}
