/*
 * Result object that adds one PackageOrderInfo to whatever JZTOtherResult carries; the field stays
 * null until setPackageOrderInfo is called.
 */
package com.garneno.hol.android.jkda.data.bean.home;

import com.garneno.hol.android.jkda.common.bean.JZTOtherResult;
import com.garneno.hol.android.jkda.common.bean.PackageOrderInfo;

public class HealthOrderCreateResult extends JZTOtherResult{
	private PackageOrderInfo packageOrderInfo;

	public PackageOrderInfo getPackageOrderInfo() {
		return packageOrderInfo;
	}

	public void setPackageOrderInfo(PackageOrderInfo packageOrderInfo) {
		this.packageOrderInfo = packageOrderInfo;
	}
}
