/*
 * Shows a web page of past measurement data in a WebView, using the URL passed in the "url" extra.
 * Settings are applied before the page loads; the cache mode depends on whether the network is
 * reachable at that moment. The navigation button first steps back through the page history and
 * closes the screen only when there is nothing left to go back to.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseActivity;
import com.garneno.hol.android.jkda.common.gjlibrary.base.BaseEntity;
import com.garneno.hol.android.jkda.common.gjlibrary.util.AbAppUtils;

public class MyHealthHistoryH5Activity extends BaseActivity{
    @BindView(R.id.web_view)
    WebView mWebView;
    private String urlStr;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Read before the views are set up; a missing key leaves urlStr null, and then no page is
        // loaded.
        urlStr = extras.getString("url");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_h5_my_health_history;
    }

    @Override
    protected void initListener() {
        WebSettings webseting = mWebView.getSettings();
        webseting.setJavaScriptEnabled(true);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        // From API 16, pages loaded from file URLs may not reach other files or other origins.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {//较高版本的Android系统
            webseting.setAllowUniversalAccessFromFileURLs(false);
            webseting.setAllowFileAccessFromFileURLs(false);
        }

        // 支持http和https混合使用
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            webseting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //开启Application H5 Caches功能
        webseting.setAppCacheEnabled(true);
        //关闭缩放，默认为true
        webseting.setSupportZoom(false);

        // Online, pages always come fresh from the network. Offline, cached copies are used even
        // when stale, and the network is tried only if nothing is cached.
        if (AbAppUtils.isNetworkAvailable(this)) {
            webseting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webseting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //设置可以访问文件
        webseting.setAllowFileAccess(true);
        webseting.setAppCacheEnabled(true);
        //设置缓存
        webseting.setAppCachePath(appCacheDir);
        if (urlStr != null) {
            mWebView.loadUrl(urlStr);
        }
        // A WebViewClient makes link clicks load inside this WebView instead of an external
        // browser; both overrides only call the superclass.
        mWebView.setWebViewClient(new JieWewViewClient());
    }

    @Override
    public void pressData(BaseEntity t) {

    }
    @Override
    protected void initData() {
        setTitle("历史测量数据");
    }
    @Override
    protected void onNavigationOnClick() {
        // The mWebView null check allows a press before the view is bound.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
    class JieWewViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

}
