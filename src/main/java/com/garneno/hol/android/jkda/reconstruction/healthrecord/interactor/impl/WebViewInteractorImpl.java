/*
 * Configures a JztWebView for offline-capable pages and loads a URL into it. It enables
 * JavaScript, DOM storage, file access and an 8 MB application cache in a private directory. The
 * cache mode follows connectivity: online pages bypass the cache, while offline pages come from
 * the cache if present. A WebChromeClient drives an optional progress bar and grows the cache
 * quota on demand.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.WebViewInteractor;
import com.garneno.hol.android.jkda.widget.JztWebView;

public class WebViewInteractorImpl implements WebViewInteractor {
    private Context context;
    public WebViewInteractorImpl(Context context){
        this.context = context;
    }
    @Override
    public void initWebview(final JztWebView webView, final ProgressBar progressBar, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webseting = webView.getSettings();
        //开启dom storage api
        webseting.setDomStorageEnabled(true);
        //webview的最大缓存为8m
        webseting.setAppCacheMaxSize(1024 * 1024 * 8);
        // getDir creates the directory if it does not exist; Android prefixes the name with app_,
        // so the path ends in app_cache.
        String appCacheDir = context.getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSupportZoom(false);
        if (SystemUtil.checkNet(context)) {
            //有网络时不使用缓存，无网络时优先使用缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webseting.setAppCacheEnabled(true);
        webseting.setAppCachePath(appCacheDir);
        //允许访问文件
        webseting.setAllowFileAccess(true);


        // With a null url the settings are still applied but nothing is loaded; the cookie host is
        // set only when a page is loaded.
        if (url!=null){
            webView.setCookieHost(URLs.HOST_JKDA_H5);
            webView.loadUrl(url);
        }

        webView.setWebChromeClient(new WebChromeClient() {

                                       @Override
                                       public void onProgressChanged(WebView view, int newProgress) {
                                           if (progressBar != null) {
                                               progressBar.setProgress(newProgress);
                                               // At 100 the load is complete and the bar hides; any
                                               // lower value shows it again, for example when a new
                                               // page starts.
                                               if (newProgress == 100) {
                                                   progressBar.setVisibility(View.GONE);
                                               } else {
                                                   progressBar.setVisibility(View.VISIBLE);
                                               }
                                           }
                                           super.onProgressChanged(view, newProgress);
                                       }

                                       @Override
                                       public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                                           // Grants twice the requested space: a request for 2 MB
                                           // raises the quota to 4 MB.
                                           quotaUpdater.updateQuota(spaceNeeded * 2);
                                       }
                                   }
        );
    }
}
