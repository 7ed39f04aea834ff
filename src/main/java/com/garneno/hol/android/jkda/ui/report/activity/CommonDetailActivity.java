/*
 * Shows a report page in a web view. setRootView sets the layout, then getBundle reads "reportId"
 * and initView looks up the views, configures the web view and loads HEALTHI_NDICATOR with that id
 * as the reportID query. The inner chrome client moves the progress bar and hides it at 100. The
 * back button finishes the activity.
 */
package com.garneno.hol.android.jkda.ui.report.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.widget.JztWebView;

public class CommonDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTextView;
	private JztWebView webView;
	private ProgressBar progressBar;
	private Button backButton;

	@Override
	public void setRootView() {
		setContentView(R.layout.health_report_disease_detail);
		// Must follow setContentView, because initView finds its views in that layout.
		getBundle();
	}

	@Override
	public void RunBack(HttpBackResult result) {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleBackButton:
			CommonDetailActivity.this.finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取Intent传递过来的数据
	 */
	void getBundle() {
		// The starting intent must carry extras; a bundle without the "reportId" key gives 0.
		int reportId = getIntent().getExtras().getInt("reportId");
		
			initView(reportId);
	}

	/**
	 * 初始化界面
	 * 
	 * @param id
	 */
	void initView(int id) {
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		backButton = (Button) findViewById(R.id.titleBackButton);
		// The activity is its own listener; onClick finishes it for the back button id.
		backButton.setOnClickListener(this);

		webView = (JztWebView) findViewById(R.id.webview_search_detail);
		progressBar = (ProgressBar) findViewById(R.id.pb_search_detail);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// 开启 DOM storage API 功能
		webView.getSettings().setDomStorageEnabled(true);
		// 设置 缓存模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// This WebViewClient is the inner WebChromeClient subclass that drives the progress bar,
		// not android.webkit.WebViewClient.
		webView.setWebChromeClient(new WebViewClient());
		webView.setWebViewClient(new android.webkit.WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onPageFinished(WebView view, String url) {
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageFinished(view, url);
			}

		});
		webView.setCookieHost(URLs.HOST_JKDA_H5);
		 // For example, id 42 gives HEALTHI_NDICATOR + "?reportID=42".
		 String url = URLs.HEALTHI_NDICATOR+ "?reportID="
			+ id;
		webView.loadUrl(url);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private class WebViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			// Only exactly 100 hides the bar, and nothing here makes it visible again.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
