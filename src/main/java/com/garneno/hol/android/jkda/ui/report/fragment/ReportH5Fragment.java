/*
 * Shows one web page of the current report, or a no-data image when there is no report id.
 * onCreateView sets up the web view with JavaScript and DOM storage and loads the page at once.
 * Subclasses supply the base address and page path, and loadPage can be called again to reload.
 */
package com.garneno.hol.android.jkda.ui.report.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.UserInfo;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

/**
 * 健康报告的一页 H5 方案（饮食、运动、用药）：地址是 基础地址 + 报告 id(srId) + 页面路径；
 * 没有报告 id 时显示无数据图
 */
abstract class ReportH5Fragment extends Fragment {

	protected WebView webView;
	private ImageView iv_report_no_data;

	/** 报告地址前缀，如 URLs.HEALTH_REPORT_FOOD */
	protected abstract String getBaseUrl();

	/** 报告 id 之后的页面路径，如 "/food.html" */
	protected abstract String getPagePath();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_report_h5, container, false);
		webView = (WebView) rootView.findViewById(R.id.webview);
		iv_report_no_data = (ImageView) rootView.findViewById(R.id.iv_report_no_data);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps links opening inside this view.
		webView.setWebViewClient(new WebViewClient());
		loadPage();
		return rootView;
	}

	/** 按当前报告 id 打开页面 */
	protected void loadPage() {
		String url = getPageUrl();
		if (url == null) {
			iv_report_no_data.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {
			iv_report_no_data.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		}
	}

	/** 当前报告的页面地址，没有报告 id 时为 null */
	String getPageUrl() {
		UserInfo userInfo = JztApplication.getInstance().getUserInfo();
		// An empty id, or the literal text "null", counts as no report.
		if (userInfo == null || StringUtils.isEmpty(userInfo.getSrId()) || "null".equals(userInfo.getSrId())) {
			return null;
		}
		// E.g. srId "123" gives base + "123" + "/food.html" for the diet page.
		return getBaseUrl() + userInfo.getSrId() + getPagePath();
	}
}
