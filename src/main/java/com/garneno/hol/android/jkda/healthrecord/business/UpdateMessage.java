/*
 * Holds a RecordBaseBiz status code in what, plus a map with the URL and either the result or the
 * error.
 */
package com.garneno.hol.android.jkda.healthrecord.business;

import java.util.Map;

public class UpdateMessage {
	public int what;
	private Map<String, Object> bundle;

	public void setData(Map<String, Object> data) {
		// Stores the caller's map itself without copying it, so later changes to that map show
		// through getData.
		bundle = data;
	}

	public Map<String, Object> getData() {
		return this.bundle;
	}
}
