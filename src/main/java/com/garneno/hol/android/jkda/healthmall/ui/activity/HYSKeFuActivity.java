/*
 * Shows the customer-service chat page in a WebView, with JavaScript and DOM storage on and an app
 * cache in a private "cache" directory.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class HYSKeFuActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
    private TopBar topBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hys_kefu;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("客服", R.drawable.back, this);

        WebView webView = (WebView) findView(R.id.webView);
        webView.setBackgroundResource(R.color.white);
        WebSettings webseting = webView.getSettings();
        webseting.setJavaScriptEnabled(true);
        webseting.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, i.e. 8 MB.
        webseting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSupportZoom(false);
        // Online, every load skips the cache; offline, a cached copy is used when one exists.
        if (SystemUtil.checkNet(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webseting.setAppCacheEnabled(true);
        webseting.setAppCachePath(appCacheDir);
        webView.loadUrl("https://talk.support.example/new/client.php?m=Mobile&arg=admin");

        // Set after loadUrl; returning the default keeps link clicks inside this WebView instead
        // of handing them to a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
