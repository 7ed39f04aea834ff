/*
 * Opens the food page of the current report: the food base address, then the report id, then
 * /food.html.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import com.garneno.hol.android.jkda.common.constant.URLs;

/**
 * 健康报告：饮食方案
 */
public class DietFragment extends ReportH5Fragment {

	@Override
	protected String getBaseUrl() {
		return URLs.HEALTH_REPORT_FOOD;
	}

	@Override
	protected String getPagePath() {
		return "/food.html";
	}
}
