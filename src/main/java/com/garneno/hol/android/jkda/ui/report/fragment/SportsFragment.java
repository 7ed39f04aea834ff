/*
 * Opens the sports page of the current report: the sports base address, then the report id, then
 * /sports/1.html.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import com.garneno.hol.android.jkda.common.constant.URLs;

/**
 * 健康报告：运动方案
 */
public class SportsFragment extends ReportH5Fragment {

	@Override
	protected String getBaseUrl() {
		return URLs.HEALTH_REPORT_SPORTS;
	}

	@Override
	protected String getPagePath() {
		return "/sports/1.html";
	}
}
