package com.garneno.hol.android.jkda.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view for H5 pages: JavaScript and DOM storage on, pages fit the screen width.
 */
public class UIWebView extends WebView {

    /** Receives the page title (see UIWebChromeClient). */
    public interface IOnReceivedTitle {
        void onReceivedTitle(String title);
    }

    public UIWebView(Context context) {
        this(context, null);
    }

    public UIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
