/*
 * Maps one stored event row into a Model. InitByCursor copies each column into a field by its
 * exact name, and the trailing field comments record each column's declared SQL type. After
 * loading, the setters let callers change the values in memory only. Nothing is written back to
 * the row.
 */
package com.garneno.hol.android.jkda.domain;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

public class DataEvent implements Model{
	private int event_id; //event_id integer primary key,
	private long healthAccount;//healthAccount integer not null,
	private long ts;//ts integer,
	private int event_type;//event_type integer,
	private long event_rid;//event_rid integer,
	private String parm;//parm text,
	private int retry_count;//retry_count integer
	@Override
	public void InitByCursor(CursorWapper c) {
		this.event_id = c.getInt("event_id");
		this.healthAccount  = c.getLong("healthAccount");
		this.ts = c.getLong("ts");
		this.event_type = c.getInt("event_type");
		this.event_rid = c.getLong("event_rid");
		this.parm = c.getString("parm");
		this.retry_count = c.getInt("retry_count");
		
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
