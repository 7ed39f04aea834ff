/*
 * Holds vision values for the right and left eye along with a general message, all as strings.
 * clean() resets every field.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.bean;

/**
 * 视力
 * 
 *
 */
public class HealthEyeBean {
	/**  视力  **************************************/
	private String eye_msg;
	private String right_eye;
	private String right_eye_msg;		// 右眼视力
	private String left_eye;
	private String left_eye_msg;		// 左眼视力
	/***********************************************/

	public String getEye_msg() {
		return eye_msg;
	}
	public void setEye_msg(String eye_msg) {
		this.eye_msg = eye_msg;
	}
	public String getLeft_eye() {
		return left_eye;
	}
	public void setLeft_eye(String left_eye) {
		this.left_eye = left_eye;
	}
	public String getRight_eye_msg() {
		return right_eye_msg;
	}
	public void setRight_eye_msg(String right_eye_msg) {
		this.right_eye_msg = right_eye_msg;
	}
	public String getLeft_eye_msg() {
		return left_eye_msg;
	}
	public void setLeft_eye_msg(String left_eye_msg) {
		this.left_eye_msg = left_eye_msg;
	}
	public String getRight_eye() {
		return right_eye;
	}
	public void setRight_eye(String right_eye) {
		this.right_eye = right_eye;
	}
	
	/**
	 * 置空
	 */
	public void clean() {
		// Sets every field, eye_msg included, to the empty string rather than null, so the getters
		// return "" after a reset.
		this.right_eye = "";
		this.right_eye_msg = "";
		this.left_eye = "";
		this.left_eye_msg = "";
		this.eye_msg = "";
	}
}
