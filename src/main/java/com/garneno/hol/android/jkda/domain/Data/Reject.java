/*
 * Holds one rejection record: an id, a time kept as text, and a detail of unfixed type.
 */
package com.garneno.hol.android.jkda.domain.Data;

public class Reject {
	private String rejectId;
	private String rejectTime;
	/**
	 * Typed as Object, so callers must check or cast it themselves before use.
	 */
	private Object rejectDetail;

	public Reject() {
	}

	public String getRejectId() {
		return rejectId;
	}

	public void setRejectId(String rejectId) {
		this.rejectId = rejectId;
	}

	public String getRejectTime() {
		return rejectTime;
	}

	public void setRejectTime(String rejectTime) {
		this.rejectTime = rejectTime;
	}

	public Object getRejectDetail() {
		return rejectDetail;
	}

	public void setRejectDetail(Object rejectDetail) {
		this.rejectDetail = rejectDetail;
	}

}
