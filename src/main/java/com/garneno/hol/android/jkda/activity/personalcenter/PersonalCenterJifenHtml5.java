package com.garneno.hol.android.jkda.activity.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MedicalMainActivity;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import java.util.HashMap;
import java.util.Map;

import com.garneno.hol.android.jkda.base.annotate.BindView;

@SuppressLint("SetJavaScriptEnabled")
public class PersonalCenterJifenHtml5 extends BaseActivity{
	 
	   /**
	    * Updated by the chrome client during page loads.
	    */
	   private ProgressBar pb; 
	   @BindView(id = R.id.ll_titleback, click = true)
		private LinearLayout ll_titleback;
		@BindView(id = R.id.titleBarTxtValue, click = true)
		private TextView titleBarTxtValue;
		private String name;
		@BindView(id = R.id.titleBackButton)
		private Button titleBackButton;
	@Override
	public void setRootView() {
		this.setContentView(R.layout.personalcenterjifenhtml5);
		// pb is assigned before init() runs, because init starts the page load and the chrome
		// client writes progress to pb.
		pb = (ProgressBar) this.findViewById(R.id.pb);  
        init();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	 private void init() {
		 Global.sharedPreferencesRead(this, "healthAccount");//账号
		 WebView webView = (WebView) this.findViewById(R.id.webview);    
         WebSettings webSettings = webView.getSettings();    
         webSettings.setJavaScriptEnabled(true);  
         
         webView.getSettings().setJavaScriptEnabled(true);
         webView.getSettings().setDomStorageEnabled(true);  
         // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale and uses the
         // network only when nothing is cached.
         webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
       //支持放大缩小
         webSettings.setSupportZoom(true);
         webView.getSettings().setSupportZoom(true);  
         webView.getSettings().setBuiltInZoomControls(true);  
         // The inner class named WebViewClient is a WebChromeClient defined below, which is why
         // the next line spells the platform view client with its full package name.
         webView.setWebChromeClient(new WebViewClient());  
         webView.setWebViewClient(new android.webkit.WebViewClient(){
        	
        	//拦截应用内跳转地址，打开对应页面
             @Override  
             public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                 if ("" != url ) {
                	 if(url.equals("jkda://blb.app/uploadImg/Android")){//调用照相
                		 startActivity(new Intent(PersonalCenterJifenHtml5.this, MainFragmentActivity.class));
                		 return true;
                	 }else if(url.equals("jkda://blb.app/idCard/Android")){ //修改身份证 前台
                		 startActivity(new Intent(PersonalCenterJifenHtml5.this, PersonalInfoID.class));
                		 return true;
                	 }else if(url.equals("jkda://blb.app/name/Android")){//昵称 前台
                		 startActivity(new Intent(PersonalCenterJifenHtml5.this, PersonalInfoName.class));
                		 return true;
                	 }else if(url.equals("jkda://blb.app/uploadBL/Android")){//本地病例 前台
                		 startActivity(new Intent(PersonalCenterJifenHtml5.this, MedicalMainActivity.class));
                		 return true;
                	 }else if(url.equals("jkda://blb.app/message/Android")){//反馈 前台
                		 startActivity(new Intent(PersonalCenterJifenHtml5.this, FeedBack.class));
                		 return true;
                	 }
                     
                 }else{
                	 return super.shouldOverrideUrlLoading(view, url);
                 }
                 return super.shouldOverrideUrlLoading(view, url);  
             }
        	 
        
        	  
             @Override  
            public void onPageFinished(WebView view, String url) {
               view.getSettings().setJavaScriptEnabled(true);
               super.onPageFinished(view, url);
           }
         });  
         
         // jzt_principal is sent twice: here as a Cookie header on the first request, and below as
         // a CookieManager cookie for URLs.HOST on later requests.
         String loaderHeader = "immune=immune;jzt_principal="+Global.sharedPreferencesRead(BaseActivity.currentContext,"jzt_principal");
		 Map<String, String> extraHeaders = new HashMap<String, String>();
	     extraHeaders.put("Cookie",loaderHeader );
	     //url 
         int view_code = (int)(Math.random()*1000);
         String url = ApiConfig.server()+URLs.html+"?"+view_code;
         CookieSyncManager.createInstance(this);   
         CookieManager cookieManager = CookieManager.getInstance();   
         cookieManager.setAcceptCookie(true); 
         // Session cookies are cleared first; the two cookies set next carry Max-Age=3600, so they
         // expire an hour after being set.
         cookieManager.removeSessionCookie();   
         cookieManager.setCookie(URLs.HOST, "immune=immune;Max-Age=3600;Domain="+URLs.HOST+";Path=/");   
         cookieManager.setCookie(URLs.HOST,  "jzt_principal="+Global.sharedPreferencesRead(BaseActivity.currentContext,"jzt_principal")+";Max-Age=3600;Domain="+URLs.HOST+";Path=/");  
         // sync() flushes the cookie store before loadUrl so the page request can see the cookies.
         CookieSyncManager.getInstance().sync();    
         webView.loadUrl(url,extraHeaders);
        }
	 
	 
	 /**
	  * Mirrors load progress (0 to 100) onto pb and hides it once progress reaches 100; nothing in
	  * this activity shows it again for later loads.
	  */
	 private class WebViewClient extends WebChromeClient {      
		    @Override
		    public void onProgressChanged(WebView view, int newProgress) {   
		        pb.setProgress(newProgress);  
		        if (newProgress ==100 ) {  
		            pb.setVisibility(View.GONE);
		        }
		        super.onProgressChanged(view, newProgress);   
		    }  
		    
		}
	 
	 
	 

	 @Override
		public void initWidget() {
			super.initWidget();
			setTitleBar(titleBarTxtValue, getString(R.string.jifen), titleBackButton);
		}
	
	//物理按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not step through web history; skipActivity replaces this screen with
		// MainFragmentActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipActivity(this, MainFragmentActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//点击事件
	@Override
	public void widgetClick(View v) {
		// The title-bar back behaves like the hardware back key; super.widgetClick runs after the
		// switch.
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton://返回键
			skipActivity(this, MainFragmentActivity.class);
			break;
		
		}
		super.widgetClick(v);
	}
	@Override
	public void RunBack(HttpBackResult result) {}
}
