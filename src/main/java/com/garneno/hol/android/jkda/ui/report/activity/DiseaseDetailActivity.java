/*
 * Shows either a disease knowledge page or a report-indicator page in a web view, chosen by the
 * "flag" extra. getBundle reads the extras and passes an id, an account string and a title to
 * initView. initView configures the web view and picks the address: a non-empty "url" extra wins,
 * otherwise a knowledge page path is built when flag is set, otherwise HEALTHI_NDICATOR with
 * reportID and healthAccount queries. The progress bar follows loading, and the back button
 * finishes the activity.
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
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.widget.JztWebView;

public class DiseaseDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleTextView;
	private JztWebView webView;
	private ProgressBar progressBar;
	private Button backButton;
	
	/**
	 * From the "flag" extra (default false). It decides which extras are read and which address is
	 * built when no "url" extra is given.
	 */
	private boolean sourceFlag;
	/**
	 * Address from the "url" extra. When non-empty it replaces both built addresses, though the
	 * title still follows the flag.
	 */
	private String url;
	@Override
	public void setRootView() {
		setContentView(R.layout.health_report_disease_detail);
		getBundle();
	}

	@Override
	public void RunBack(HttpBackResult result) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleBackButton:
			DiseaseDetailActivity.this.finish();
			break;
		default:
			break;
		}

	}
	/**
	 * 获取Intent传递过来的数据
	 */
	void getBundle() {
		sourceFlag = getIntent().getBooleanExtra("flag",false);
		url = getIntent().getStringExtra("url");
        String diseaseName = getIntent().getStringExtra("diseaseName");
		
		if(sourceFlag){
			 // In this branch the constant 12 goes in as id and the disease id as the account
			 // string. For example, diseaseId 7 makes the path end in "/12/7.html".
			 int diseaseId = getIntent().getExtras().getInt("diseaseId");
			 initView(12,diseaseId+"",diseaseName);
		 }else{
			 // A missing "reportId" gives 0, and a missing "healthAccount" gives null.
			 int applyId = getIntent().getExtras().getInt("reportId");
			 String healthAccount = getIntent().getExtras().getString("healthAccount");
			 initView(applyId, healthAccount, getResources().getString(R.string.health_report_indicators));
		 }
		 
	}
	/**
	 * 初始化界面
	 * @param id
	 */
	void initView(int id,String account,String diseaseDetailName){
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText(diseaseDetailName);
		backButton = (Button) findViewById(R.id.titleBackButton);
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
		// This local variable shadows the field; this.url below is the extra.
		String url;
		// An empty "url" extra counts as absent.
		if (this.url!=null&&!this.url.isEmpty()) {
			url = this.url;
		} else if (sourceFlag) {
			// 从探索页面跳过来的
			url = "https://test-knowledge.example/jkss/" + id + "/" + account + ".html";
			LoggerUtils.e("url","url is---------"+url);
		} else {
			// 贴心提醒从首页跳过来的
			url = URLs.HEALTHI_NDICATOR + "?reportID=" + id +"&healthAccount="+account;
		}

		webView.loadUrl(url);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * A chrome client that copies load progress to the bar and hides it at exactly 100.
	 */
	private class WebViewClient extends WebChromeClient
	{
	    public void onProgressChanged(WebView view, int newProgress) // 载入进度改变而触发
	    {
	        progressBar.setProgress(newProgress);
	        if (newProgress == 100)
	        {
	            progressBar.setVisibility(View.GONE);
	        }
	 
	        super.onProgressChanged(view, newProgress);
	    }
	}
}
