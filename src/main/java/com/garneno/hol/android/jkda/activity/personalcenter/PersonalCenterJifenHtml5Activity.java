package com.garneno.hol.android.jkda.activity.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.android.platform.Preference.PreferenceHelper;
import com.garneno.android.platform.http.webView.JztWebView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.ui.login.IdentityBean;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.utils.constant.URLs;

/**
 * 会员-积分
 */
@SuppressLint("SetJavaScriptEnabled")
public class PersonalCenterJifenHtml5Activity extends BaseActivity {
	private Button titleBackButton;
	private LinearLayout ll_titleback;
	private TextView titleBarTxtValue;
	private ProgressBar pb;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.personalcenterjifenhtml5);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@SuppressWarnings("deprecation")
	private void initView() {
		IdentityBean bean=PreferenceHelper.load(currentContext, IdentityBean.class);
		titleBarTxtValue = (TextView)findViewById(R.id.titleBarTxtValue);
		titleBackButton = (Button)findViewById(R.id.titleBackButton);
		ll_titleback = (LinearLayout)findViewById(R.id.ll_titleback);
		pb = (ProgressBar)findViewById(R.id.pb);
		// The web view is kept only in this local, so after initView it is reachable only through
		// the callbacks attached below.
		JztWebView htmlWebView = (JztWebView)findViewById(R.id.webview);		

		
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		
		htmlWebView.getSettings().setJavaScriptEnabled(true);
		htmlWebView.getSettings().setJavaScriptEnabled(true);//设置JS可用
		htmlWebView.getSettings().setDomStorageEnabled(true);//设置DOM存储可用
		
		// Cache-first mode reuses a stored copy of a URL even when stale. The random query added
		// to the URL below usually gives each load a different cache key.
		htmlWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		htmlWebView.getSettings().setSupportZoom(true);
		htmlWebView.getSettings().setBuiltInZoomControls(true);//设置显示缩放按钮
		// The inner class named WebViewClient actually extends WebChromeClient. That is why the
		// real android.webkit.WebViewClient on the next line must be written with its full name.
		htmlWebView.setWebChromeClient(new WebViewClient());
		htmlWebView.setWebViewClient(new android.webkit.WebViewClient() {
				/* 页面内的 jkda:// 链接跳转到对应的原生页面 */
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if ("" != url) {
						// Matching is by exact string, so a jkda link with another path, extra
						// query or different case falls through to super. Returning true stops the
						// WebView from loading the custom scheme itself.
						if (url.equals("jkda://blb.app/uploadImg/Android")) {
						startActivity(new Intent(PersonalCenterJifenHtml5Activity.this,MainFragmentActivity.class));
						return true;
						}else if (url.equals("jkda://blb.app/idCard/Android")  ) {
							startActivity(new Intent(PersonalCenterJifenHtml5Activity.this,PersonalInfoIDActivity.class));
							return true;
						}else if (url.equals("jkda://blb.app/name/Android")  ) {
							startActivity(new Intent(PersonalCenterJifenHtml5Activity.this,PersonalInfoNameActivity.class));
							return true;
						}else if (url.equals("jkda://blb.app/uploadBL/Android")  ) {
							startActivity(new Intent(PersonalCenterJifenHtml5Activity.this,MainActivity.class));
							return true;
						}else if (url.equals("jkda://blb.app/message/Android")  ) {
							startActivity(new Intent(PersonalCenterJifenHtml5Activity.this,FeedBackActivity.class));
							return true;
						}
					}
					// The base implementation returns false, so ordinary links load inside this
					// WebView.
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageFinished(final WebView view, String url){
					view.getSettings().setJavaScriptEnabled(true);//设置JS可用
					super.onPageFinished(view, url);
				}
		});
		htmlWebView.setCookieHost(URLs.HOST);//设置访问的cookie为域名
		CookieSyncManager.createInstance(this);//JztWebView.loadUrl syncs through it
		
		// Math.random() lies in [0,1), so the cast gives 0 to 999. For example, 0.4173 becomes 417
		// and the URL ends in ?417. With only 1000 values, two loads can share a URL and be served
		// from the cache.
		String url = ApiConfig.server() +URLs.html+"?"+(int)(Math.random() * 1000) ;
		htmlWebView.loadUrl(url);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		setTitleBar(titleBarTxtValue, getString(R.string.jifen), titleBackButton);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted here. The WebView's own history is never consulted, so
		// back always leaves this screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){

			skipActivity(PersonalCenterJifenHtml5Activity.this, MainFragmentActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.titleBackButton:
		case R.id.ll_titleback:			
				skipActivity(PersonalCenterJifenHtml5Activity.this, MainFragmentActivity.class);
			break;
		default:
			break;
		}
		super.widgetClick(v);
	}
	/**
	 * pb is hidden once progress reaches 100, and nothing in this class makes it visible again.
	 */
	private class WebViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			pb.setProgress(newProgress);
			if(newProgress == 100){
				pb.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void RunBack(HttpBackResult result) {

	}
}
