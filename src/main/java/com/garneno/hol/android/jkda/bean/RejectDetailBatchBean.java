/*
 * Holds one batch entry with an int code, a reason text, a resource uuid, content and an attached
 * FileBean, each set and read through plain accessors.
 */
package com.garneno.hol.android.jkda.bean;

public class RejectDetailBatchBean {

	private int code;
	private String reson;
	private String resource_uuid;
	private String content;
	/**
	 * Null until setFileBean is called, and the getter returns the stored object itself.
	 */
	private FileBean fileBean;

	public FileBean getFileBean() {
		return fileBean;
	}

	public void setFileBean(FileBean fileBean) {
		this.fileBean = fileBean;
	}

	public String getResource_uuid() {
		return resource_uuid;
	}

	public void setResource_uuid(String resource_uuid) {
		this.resource_uuid = resource_uuid;
	}

	public String getReson() {
		return reson;
	}

	public void setReson(String reson) {
		this.reson = reson;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
