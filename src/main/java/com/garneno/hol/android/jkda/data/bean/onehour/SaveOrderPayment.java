/*
 * Adds an OrderPaymentCallback payload, stored and returned as set, to the fields inherited from
 * MDSResult.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

public class SaveOrderPayment extends MDSResult {

	private OrderPaymentCallback data;

	public OrderPaymentCallback getData() {
		return data;
	}

	public void setData(OrderPaymentCallback data) {
		this.data = data;
	}

}
