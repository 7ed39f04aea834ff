package com.garneno.hol.android.jkda.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garneno.hol.android.jkda.common.constant.URLs;

/**
 * 联系我们 (contact us) page of the home carousel: the site's contact page in a WebView.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(URLs.H5_CONTACT_US);
    }
}
