/*
 * Adds one OneHourAddress payload, held in data, to the fields MDSResult carries.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class AddOrUpdateUserAddress extends MDSResult {

	private OneHourAddress data;

	public OneHourAddress getData() {
		return data;
	}

	public void setData(OneHourAddress data) {
		this.data = data;
	}
}
