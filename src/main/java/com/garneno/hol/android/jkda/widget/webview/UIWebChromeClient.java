/*
 * Hands every page title the WebView reports to the IOnReceivedTitle given at construction, after
 * the base handling runs. A null receiver means titles are simply dropped.
 */
package com.garneno.hol.android.jkda.widget.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页标题交给 IOnReceivedTitle（页面用作标题栏文字）
 */
public class UIWebChromeClient extends WebChromeClient {
    private final UIWebView.IOnReceivedTitle onReceivedTitle;

    public UIWebChromeClient(UIWebView.IOnReceivedTitle onReceivedTitle) {
        this.onReceivedTitle = onReceivedTitle;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (onReceivedTitle != null) {
            onReceivedTitle.onReceivedTitle(title);
        }
    }
}
