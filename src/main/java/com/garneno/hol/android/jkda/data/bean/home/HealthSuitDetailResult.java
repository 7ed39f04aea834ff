/*
 * Result object that adds one HealthSuitDetail to what JZTMessageResult carries; packageDetail is
 * public and null until it is assigned or set.
 */
package com.garneno.hol.android.jkda.data.bean.home;

import com.garneno.hol.android.jkda.common.bean.HealthSuitDetail;
import com.garneno.hol.android.jkda.common.bean.JZTMessageResult;

public class HealthSuitDetailResult extends JZTMessageResult {

	public HealthSuitDetail packageDetail;

	public HealthSuitDetail getPackageDetail() {
		return packageDetail;
	}

	public void setPackageDetail(HealthSuitDetail packageDetail) {
		this.packageDetail = packageDetail;
	}
}
