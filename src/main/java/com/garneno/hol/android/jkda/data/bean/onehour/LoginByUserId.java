/*
 * Adds an MDSSession payload in data to MDSResult; data stays null until set.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class LoginByUserId extends MDSResult {

	private MDSSession data;

	public MDSSession getData() {
		return data;
	}

	public void setData(MDSSession data) {
		this.data = data;
	}
}
