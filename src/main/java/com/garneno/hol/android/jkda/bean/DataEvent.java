/*
 * Plain holder of five fields, set and read through accessors with no checks, so an instance built
 * without the setters has zeros and a null parm.
 */
package com.garneno.hol.android.jkda.bean;

/**
 * 待上传的本地事件，写入 data_event 表
 */
public class DataEvent {
	private long healthAccount;
	private long ts;
	private int eventType;
	private long eventRid;
	/**
	 * Stored as the string given; nothing here parses it.
	 */
	private String parm;

	public long getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(long healthAccount) {
		this.healthAccount = healthAccount;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public long getEventRid() {
		return eventRid;
	}

	public void setEventRid(long eventRid) {
		this.eventRid = eventRid;
	}

	public String getParm() {
		return parm;
	}

	public void setParm(String parm) {
		this.parm = parm;
	}
}
