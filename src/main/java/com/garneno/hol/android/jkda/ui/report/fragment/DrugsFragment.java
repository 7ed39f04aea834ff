/*
 * Opens the drugs page of the current report, and reopens it on the next resume after
 * setIsLoad(true) is called.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import com.garneno.hol.android.jkda.common.constant.URLs;

/**
 * 健康报告：建议用药。用药清单改过后（setIsLoad(true)），回到本页时重新打开页面
 */
public class DrugsFragment extends ReportH5Fragment {

	private boolean isLoad = false;

	public void setIsLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	@Override
	protected String getBaseUrl() {
		return URLs.HEALTH_REPORT_DRUGS;
	}

	@Override
	protected String getPagePath() {
		return "/drugs.html";
	}

	@Override
	protected void loadPage() {
		// Clearing the flag here covers both the first load from onCreateView and later reloads,
		// so one change causes one reload.
		isLoad = false;
		super.loadPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		// webView is null until onCreateView, so a flag set before then waits for that first load.
		if (isLoad && webView != null) {
			loadPage();
		}
	}
}
