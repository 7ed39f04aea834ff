/*
 * Carries one IM message as plain data: its id, its type and chat type, an extension object with
 * extra attributes, and a list of body parts. The accessors only get and set fields, with no
 * checks or defaults, so any field may be null.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.bean;

import java.util.List;

public class IMBodyBean {

	private String msg_id;
	private String type;
	private String chatType;
	private IMBodyExt ext;
	/**
	 * A message can hold several body parts, so they are kept as a list; the list is stored as
	 * passed, and null stays null.
	 */
	private List<IMBodyMessage> bodies;
	public String getMsg_id() {
		return msg_id;
	}
	public String getType() {
		return type;
	}
	public String getChatType() {
		return chatType;
	}
	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setChatType(String chatType) {
		this.chatType = chatType;
	}
	public List<IMBodyMessage> getBodies() {
		return bodies;
	}
	public void setBodies(List<IMBodyMessage> bodies) {
		this.bodies = bodies;
	}
	public IMBodyExt getExt() {
		return ext;
	}
	public void setExt(IMBodyExt ext) {
		this.ext = ext;
	}

}
