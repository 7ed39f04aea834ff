/*
 * Adds a coonType string and a PrepareCartData payload, both stored and returned as set, to the
 * fields inherited from MDSResult.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class PrepareCart extends MDSResult {
	
	private String coonType;
	
	private PrepareCartData data;

	public PrepareCartData getData() {
		return data;
	}

	public void setData(PrepareCartData data) {
		this.data = data;
	}

	public String getCoonType() {
		return coonType;
	}

	public void setCoonType(String coonType) {
		this.coonType = coonType;
	}

}
