/*
 * Holds one row of step records: an id, an account, a date string and a step value. InitByCursor
 * fills all four fields from a CursorWapper by column name, and the getters and setters expose
 * them.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

public class StepData implements Model {
	private int step_id;
	private String health_account;// 用户账号
	private String today;// 时间
	public String getHealth_account() {
		return health_account;
	}
	public void setHealth_account(String health_account) {
		this.health_account = health_account;
	}
	public String getToday() {
		return today;
	}
	public void setToday(String today) {
		this.today = today;
	}
	public String getStep() {
		return step;
	}
	public void setStep(String step) {
		this.step = step;
	}
	private String step;
	
	public int getStep_id() {
		return step_id;
	}
	public void setStep_id(int step_id) {
		this.step_id = step_id;
	}
	/**
	 * The column names step_id, today, health_account and step must match the table. The step
	 * value is read as a string, so the step count is kept as text.
	 */
	@Override
	public void InitByCursor(CursorWapper cursor) {
		step_id=cursor.getInt("step_id");
		today=cursor.getString("today");
		health_account=cursor.getString("health_account");
		step=cursor.getString("step");
	}
	
}
