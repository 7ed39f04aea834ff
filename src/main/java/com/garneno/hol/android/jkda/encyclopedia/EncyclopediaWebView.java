/*
 * Shows one encyclopedia page from the url extra in a WebView and steers navigation around it.
 * onCreate builds the title bar, then configures caching and loads the page. A chrome client
 * drives the progress bar, and a view client intercepts consultation links: it opens the drug
 * consultation screen for a logged-in user or the login screen otherwise. One goback routine
 * serves the title back button, the hardware back key and load errors. It steps back through
 * WebView history and closes the screen only when no history is left, setting isGoBlack so
 * onPageStarted can skip about:blank entries.
 */
package com.garneno.hol.android.jkda.encyclopedia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.inquiry.consultation.drug.NewDrugConsultationActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.ExitApplication;
import com.garneno.hol.android.jkda.widget.JztWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 百科知识webview跳转
 * 
 * */
public class EncyclopediaWebView extends CommonActivity implements
		View.OnClickListener {
	private ProgressBar pb;
	private JztWebView webView;
	private TextView titleTextView;
	private LinearLayout backButtonFocusLayout;
	/**
	 * Starts as an empty string rather than null; only the value ypzx changes behaviour, hiding
	 * the page footer in onPageFinished.
	 */
	private String prePage = "";// 来源页
	private String anchorUrl;// 跳转的url
	private String id;
	private String name;
	private String medSpec;
	private String companyName;

	/**
	 * True from a goback call until the next ordinary page start, so a back step that lands on an
	 * about:blank entry triggers another goback instead of showing the blank page.
	 */
	private boolean isGoBlack = false;// self的black不是history的black
	/**
	 * Goes false the first time progress reaches 100 and is never reset, so later loads such as
	 * the reload in onRestart keep the page visible and the bar hidden.
	 */
	private boolean isShowPb = true;// progressBar是否已显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encyclopedia_webview);
		ExitApplication.getInstance().addActivity(this);

		initView();

	}

	/**
	 * view
	 * */
	private void initView() {
		pb = (ProgressBar) findViewById(R.id.pb);
		webView = (JztWebView) findViewById(R.id.HealthInfo);
		titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
		titleTextView.setText("百科");
		Button backButton = (Button) findViewById(R.id.titleBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
		backButtonFocusLayout.setOnClickListener(this);
		TextView titlemessageCount = (TextView) findViewById(R.id.titleMessageCount);

		RelativeLayout myConsultationFocusLayout = (RelativeLayout) findViewById(R.id.titleMessageLayout);

		backButton.setOnClickListener(this);
		myConsultationFocusLayout.setOnClickListener(this);

		myConsultationFocusLayout.setVisibility(View.VISIBLE);

		// 初始化webView
		initWebView();
	}

	/**
	 * 初始化webView
	 * */
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings webseting = webView.getSettings();
		// ------------------------ 缓存 start --------------------------------
		webseting.setDomStorageEnabled(true);// html5实现本地存储
		// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache limit.
		webseting.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getDir("cache",
				Context.MODE_PRIVATE).getPath();
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSupportZoom(false);

		// Online, normal HTTP caching rules apply; offline, any cached copy is used even if
		// expired, and the network is tried only when nothing is cached.
		if (SystemUtil.checkNet(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webseting.setAppCacheEnabled(true);
		webseting.setAppCachePath(appCachePath);
		webseting.setAllowFileAccess(true);
		// ------------------------ 缓存 end --------------------------------
		anchorUrl = getIntent().getStringExtra("url");

		if (getIntent().hasExtra("id")) {
			id = getIntent().getStringExtra("id");// 跳转问药页面用到的药品id
		}
		if (getIntent().hasExtra("name")) {
			name = getIntent().getStringExtra("name");
			titleTextView.setText(name);
		}
		if (getIntent().hasExtra("medSpec")) {
			medSpec = getIntent().getStringExtra("medSpec");
		}
		if (getIntent().hasExtra("companyName")) {
			companyName = getIntent().getStringExtra("companyName");
		}

		if (getIntent().hasExtra("page")) {
			prePage = getIntent().getStringExtra("page");// 上个页面
		}
		webView.loadDataWithBaseURL(null, fmtString(anchorUrl), "text/html",
				"utf-8", null);

		webView.setCookieHost(URLs.HOST_JKDA_H5);
		webView.loadUrl(anchorUrl);

		/**
		 * 设置url在当前webview中访问(否则启动系统自带的浏览器打开网页)
		 * */
		webView.setWebChromeClient(new WebViewClient());
		webView.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				// ERROR_HOST_LOOKUP gets no toast, but every error still steps back or closes.
				if (errorCode != ERROR_HOST_LOOKUP) {
					Toast.makeText(getApplicationContext(), "网络不稳定或页面加载失败.",
							Toast.LENGTH_SHORT).show();
				}
				goback();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 若webview里面打开多级链接，点击返回按钮（当前activity按钮），再返回
				if (isGoBlack && url.indexOf("about:blank") != -1) {
					// A back step that reaches about:blank is skipped by stepping back again, or
					// the screen closes if no history remains; isGoBlack stays true, so
					// consecutive blank entries are skipped too.
					goback();
				} else {
					// 跳转到问药（咨询医师）
					if (url.indexOf("mconsult.htm/?mid=") != -1) {
						// 判断用是否登录
						String loginVal = GlobalUtil.sharedPreferencesRead(
								EncyclopediaWebView.this, "login_val");
						// Repeats the check in shouldOverrideUrlLoading so consultation loads that
						// bypass that callback are caught too. A stored value of 1 means logged
						// in; for any other value the login screen opens and this page load still
						// continues below.
						if (loginVal.equals("1")) {
							Intent intent = new Intent(
									EncyclopediaWebView.this,
									NewDrugConsultationActivity.class);
							intent.putExtra("drugId", id);
							intent.putExtra("url", anchorUrl);
							intent.putExtra("name", name);
							intent.putExtra("medSpec", medSpec);
							intent.putExtra("companyName", companyName);
							startActivity(intent);

							// Stops the consultation page from loading here and returns before
							// isGoBlack is cleared or the default handling runs.
							webView.stopLoading();
							return;
						} else {
							startActivity(new Intent(EncyclopediaWebView.this,
									LoginTabsActivity.class));
						}
					}
					isGoBlack = false;
					super.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if ("ypzx".equals(prePage)) {
					// 如果是药品资讯页来源的h5，那么底部的"我要咨询"就隐藏
					webView.loadUrl("javascript:hideFooter()");
				}
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in both branches keeps the WebView from loading the consultation
				// URL itself; the native screen or the login screen opens instead.
				if (url.indexOf("mconsult.htm/?mid=") != -1) {
					// 判断用是否登录
					String loginVal = GlobalUtil.sharedPreferencesRead(
							EncyclopediaWebView.this, "login_val");
					if (loginVal.equals("1")) {
						Intent intent = new Intent(EncyclopediaWebView.this,
								NewDrugConsultationActivity.class);
						intent.putExtra("drugId", id);
						intent.putExtra("url", anchorUrl);
						intent.putExtra("name", name);
						intent.putExtra("medSpec", medSpec);
						intent.putExtra("companyName", companyName);
						startActivity(intent);

						webView.stopLoading();
					} else {
						startActivity(new Intent(EncyclopediaWebView.this,
								LoginTabsActivity.class));
					}
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});
	}

	/***
	 * 格式化字符串，编码格式是UTF-8
	 * 
	 * @param str
	 * @return 编码后的String
	 */
	private String fmtString(String str) {
		String notice = "";
		// Percent-encodes the whole string as form data, e.g. "a b/c" becomes "a+b%2Fc"; if the
		// encoding is rejected, the empty initial value is returned.
		try {
			notice = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return notice;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 处理监听
	 * */
	@Override
	public void onClick(android.view.View view) {
		// The title bar has two behaviours: the surrounding layout closes the screen at once,
		// while the button itself steps back through page history first.
		switch (view.getId()) {
		case R.id.ll_titleback:
			finish();
			break;
		case R.id.titleBackButton:
			goback();
			break;
		case R.id.titleMessageLayout:
		case R.id.titleMessageButton:
			finish();
			break;
		}
	}

	/**
	 * 自定义返回逻辑
	 * */
	private void goback() {
		// Sets isGoBlack before goBack so onPageStarted can tell this history step from a link the
		// user followed.
		if (webView.canGoBack()) {
			isGoBlack = true;
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is always consumed, so goback alone decides between stepping back and
		// closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the current page when the user comes back to this screen, e.g. from a
		// consultation or login screen started by a link.
		webView.reload();
	}

	/**
	 * Named WebViewClient but extends WebChromeClient; installed through setWebChromeClient, it
	 * handles load progress and cache quota rather than navigation.
	 */
	private class WebViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the page is shown and the bar hidden for good; below 100 the bar replaces the
			// page only while isShowPb is still true.
			if (newProgress == 100) {
				isShowPb = false;
				pb.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			} else {
				if (isShowPb) {
					pb.setVisibility(View.VISIBLE);
					pb.setProgress(newProgress);
					webView.setVisibility(View.GONE);
				}
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReachedMaxAppCacheSize(long requiredStorage,
				long quota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the requested size, e.g. a 4,000,000-byte request gets an
			// 8,000,000-byte quota.
			quotaUpdater.updateQuota(requiredStorage * 2);
		}
	}
}
