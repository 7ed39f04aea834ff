/*
 * Result object that adds a list of HealthSuit items to JZTMessageResult; getData returns the
 * stored list itself, so changes made through it affect this object.
 */
package com.garneno.hol.android.jkda.data.bean.home;

import com.garneno.hol.android.jkda.common.bean.HealthSuit;
import com.garneno.hol.android.jkda.common.bean.JZTMessageResult;

import java.util.List;

public class HealthSuitResult extends JZTMessageResult {

	private List<HealthSuit> data;

	public List<HealthSuit> getData() {
		return data;
	}

	public void setData(List<HealthSuit> data) {
		this.data = data;
	}

}
