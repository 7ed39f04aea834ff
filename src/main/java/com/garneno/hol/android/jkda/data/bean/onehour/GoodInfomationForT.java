/*
 * Adds a GoodInfomationForTData payload in data to MDSResult; data is null until setData runs.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class GoodInfomationForT extends MDSResult {

	private GoodInfomationForTData data;

	public GoodInfomationForTData getData() {
		return data;
	}

	public void setData(GoodInfomationForTData data) {
		this.data = data;
	}
}
