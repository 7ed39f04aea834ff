/*
 * Result object that adds one HealthOrderDetail to what JZTMessageResult carries; the field is
 * public, so it can be read or replaced directly as well as through its accessors.
 */
package com.garneno.hol.android.jkda.data.bean.home;

import com.garneno.hol.android.jkda.common.bean.HealthOrderDetail;
import com.garneno.hol.android.jkda.common.bean.JZTMessageResult;

public class HealthOrderDetailResult extends JZTMessageResult {

	public HealthOrderDetail packageOrderInfo;

	public HealthOrderDetail getPackageOrderInfo() {
		return packageOrderInfo;
	}

	public void setPackageOrderInfo(HealthOrderDetail packageOrderInfo) {
		this.packageOrderInfo = packageOrderInfo;
	}
}
