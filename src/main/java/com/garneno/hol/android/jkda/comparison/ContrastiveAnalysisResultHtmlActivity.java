/*
 * Shows a web page in a WebView whose address comes from the launching intent's "url" extra, under
 * a title bar with a back control. onCreate inflates the layout and registers the activity with
 * ExitApplication, then initView wires the title bar before initWebView configures JavaScript, DOM
 * storage, the application cache and the cache mode and starts loading. The inner chrome client
 * switches between the progress bar and the web view as loading advances, and onRestart reloads
 * the page when the activity comes back to the foreground. Each handled click on the title bar,
 * and the hardware back key, finishes the activity.
 */
package com.garneno.hol.android.jkda.comparison;

import android.content.Context;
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

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.CommonActivity;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.utils.ExitApplication;
import com.garneno.hol.android.jkda.widget.JztWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ContrastiveAnalysisResultHtmlActivity extends CommonActivity implements
        View.OnClickListener {


 	 private JztWebView webView;
 	 private ProgressBar pb;
     private LinearLayout backButtonFocusLayout;
     private String anchorUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView(){

      

        pb=(ProgressBar) findViewById(R.id.pb);
        webView = (JztWebView) this.findViewById(R.id.HealthInfo);
        
        TextView titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.contrastiveanalysis_RECORD));

        // 返回按钮
        Button backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);

        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);

        // 我的咨询
        TextView myConsultationButton = (TextView) findViewById(R.id.titleMessageButton);
        TextView myConsultationTextView = (TextView) findViewById(R.id.titleMessageCount);
        
        RelativeLayout myConsultationFocusLayout = (RelativeLayout) findViewById(R.id.titleMessageLayout);
        // The consultation button and its layout both get click listeners, but both are hidden, so
        // in practice only the back controls reach onClick.
        myConsultationButton.setVisibility(View.GONE);
        myConsultationButton.setText(getString(R.string.contrastiveanalysis_add));
        myConsultationButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        myConsultationFocusLayout.setOnClickListener(this);
   	myConsultationFocusLayout.setVisibility(View.GONE);
        initWebView();

    }
    private void initWebView(){
        webView.getSettings().setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        WebSettings webseting = webView.getSettings();
        webseting.setDomStorageEnabled(true);
        // 设置 Application Caches 最大容量
        webseting.setAppCacheMaxSize(8*1024*1024);
        // 设置 Application Caches 缓存目录
        String appCacheDir =  getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSupportZoom(false);

        // With a connection, LOAD_DEFAULT follows normal HTTP cache rules. Offline,
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even if it is stale, so pages visited
        // before can still appear.
        if(SystemTool.checkNet(ContrastiveAnalysisResultHtmlActivity.this)){
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 开启 Application Caches 功能
        webseting.setAppCacheEnabled(true);
        // 设置 Application Caches 缓存目录
        webseting.setAppCachePath(appCacheDir);
        webseting.setAllowFileAccess(false);

        anchorUrl=getIntent().getStringExtra("url");

        webView.loadDataWithBaseURL(null, fmtString(anchorUrl), "text/html", "utf-8", null);
        webView.setCookieHost(URLs.HOST_JKDA_H5);
        // This loadUrl call fetches the real page and replaces the HTML given to
        // loadDataWithBaseURL just above, which is only the percent-encoded address shown as text.
        webView.loadUrl(anchorUrl);
        webView.setWebChromeClient(new WebViewClient());
        // Both overrides only call super, so errors and page completion get the default handling;
        // progress display is handled by the chrome client set above.
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

    }  
    /**
     * Form-encodes the address as UTF-8, for example "a b/c" becomes "a+b%2Fc". UTF-8 is a
     * standard charset, so the catch branch is not expected to run.
     */
    private String fmtString(String url){
        String notice="";
        try{
            notice= URLEncoder.encode(url, "utf-8");
        }catch(UnsupportedEncodingException e){}
        return notice;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
            case R.id.titleMessageLayout:
            case R.id.titleMessageButton:
            finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly, so it never steps back through the web view's own
        // history before passing the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    //返回页面时重新加载webview
    @Override
    protected void onRestart() {
        super.onRestart();
       // Fetches the current page again so content changed while the activity was stopped is
       // shown.
       webView.reload();
    }






    //重写进度更新 以及缓存容量扩展
    private class WebViewClient extends WebChromeClient{
        /**
         * Below 100 the page is hidden and the bar shows the percentage, for example 40 leaves the
         * bar visible at 40. At exactly 100 the bar is hidden and the web view shown, so the page
         * never appears half loaded.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            if (newProgress==100){
            	
                pb.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }else{

                pb.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
           
            super.onProgressChanged(view, newProgress);
        }






        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested space, for example 3 MB needed gives a 6 MB quota, which
            // leaves headroom before the cache hits its limit again.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }


}
