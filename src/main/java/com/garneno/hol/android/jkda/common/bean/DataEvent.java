/*
 * One stored phone event for a health account: id, timestamp, type, event_rid, a parameter string
 * and a retry count. It is filled from a database row by InitByCursor or set field by field.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 手机事件的实体对象
 */
public class DataEvent implements Model {

	/**
	 * 数据主键
	 */
	private int event_id;
	/**
	 * 健康账户
	 */
	private long healthAccount;
	/**
	 * 事件时间
	 */
	private long ts;
	/**
	 * 事件类型
	 */
	private int event_type;
	/**
	 * 事件标志
	 */
	private long event_rid;
	/**
	 * 包含的参数
	 */
	private String parm;
	/**
	 * 重复次数
	 */
	private int retry_count;

	/**
	 * Reads each field by column name through CursorWapper, so a column missing from the query
	 * leaves 0 in numeric fields and an empty string in parm rather than throwing.
	 */
	@Override
	public void InitByCursor(CursorWapper cursor) {
		this.event_id = cursor.getInt("event_id");
		this.healthAccount = cursor.getLong("healthAccount");
		this.ts = cursor.getLong("ts");
		this.event_type = cursor.getInt("event_type");
		this.event_rid = cursor.getLong("event_rid");
		this.parm = cursor.getString("parm");
		this.retry_count = cursor.getInt("retry_count");
	}

	public String getParm() {
		return parm;
	}

	public void setParm(String parm) {
		this.parm = parm;
	}

	public int getEvent_id() {
		return event_id;
	}

	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}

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

	public int getEvent_type() {
		return event_type;
	}

	public void setEvent_type(int event_type) {
		this.event_type = event_type;
	}

	public long getEvent_rid() {
		return event_rid;
	}

	public void setEvent_rid(long event_rid) {
		this.event_rid = event_rid;
	}

	public int getRetry_count() {
		return retry_count;
	}

	public void setRetry_count(int retry_count) {
		this.retry_count = retry_count;
	}
}
