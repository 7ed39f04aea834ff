package com.garneno.hol.android.jkda.widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the H5 pages. It remembers the first page loaded and the current one, shows
 * loadingView (may be null) while a page loads, and opens links either in the same web view
 * (loadInSelf) or in the system browser.
 */
public class UIWebViewClient extends WebViewClient {

    private final Context context;
    private final View loadingView;
    private final boolean loadInSelf;
    private String first_url;
    private String current_url;

    public UIWebViewClient(Context context, View loadingView, boolean loadInSelf) {
        this.context = context;
        this.loadingView = loadingView;
        this.loadInSelf = loadInSelf;
    }

    public String getFirst_url() {
        return first_url;
    }

    public String getCurrent_url() {
        return current_url;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (first_url == null) {
            first_url = url;
        }
        current_url = url;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (loadInSelf) {
            view.loadUrl(url);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // no installed app can open this link
            }
        }
        return true;
    }
}
