package com.garneno.hol.android.jkda.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garneno.hol.android.jkda.common.constant.URLs;

/**
 * 抽奖 (lucky draw) page of the home carousel: the site's draw page in a WebView.
 */
public class LuckDrawActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(URLs.H5_LUCKDRAW);
    }
}
