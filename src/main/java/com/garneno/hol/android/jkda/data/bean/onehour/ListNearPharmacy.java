/*
 * Adds a ListNearPharmacyData payload to whatever MDSWithPageResult carries; data is null until
 * set.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class ListNearPharmacy extends MDSWithPageResult {

	private ListNearPharmacyData data;

	public ListNearPharmacyData getData() {
		return data;
	}

	public void setData(ListNearPharmacyData data) {
		this.data = data;
	}
}
