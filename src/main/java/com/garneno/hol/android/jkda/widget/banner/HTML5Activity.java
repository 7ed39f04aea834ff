/*
 * Shows a web page in a JztWebView under a title bar. The address comes from the "url" extra, and
 * bare paths are prefixed with URLs.HOST_JKDA_J_H5. The title is the "title" extra or, without
 * one, the page's own title. Report links are intercepted and open
 * SingleIndicatorComparisonsActivity, with parameters passed through shared preferences. Back
 * presses and load errors walk the web history first, finishing only when it is empty, and
 * MobclickAgent records page time between onResume and onPause.
 */
package com.garneno.hol.android.jkda.widget.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.comparison.NoNetWorkActivity;
import com.garneno.hol.android.jkda.comparison.SingleIndicatorComparisonsActivity;
import com.garneno.hol.android.jkda.widget.JztWebView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * HTML5处理
 */
public class HTML5Activity extends Activity {

    /**
     * html界面的标题
     */
    private String htmlTitle;

    /**
     * Set in initData; onBackPressed and onRestart use it, so they rely on onCreate having run.
     */
    JztWebView webView;

    /**
     * 判断是否点击过返回键
     */
    private boolean isGoBlack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html5);

        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {

        final TextView titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        if (getIntent().hasExtra("title")) {
            // Kept so onReceivedTitle does not replace a caller-supplied title.
            htmlTitle = getIntent().getStringExtra("title");
            titleTextView.setText(htmlTitle);
        } else {
            // Fixed fallback title, shown until the page reports its own.
            titleTextView.setText("健康管家");
        }

        Button backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = (JztWebView) findViewById(R.id.luck_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 允许H5中使用js操作本地存储
        webView.getSettings().setDomStorageEnabled(true);

        // 处理交叉运用https和http的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Mixed-content setting applied only on API 23 and above.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Uses cached resources when present, even expired ones, and the network otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 隐藏缩放按钮
        webView.getSettings().setSupportZoom(false);
        // 设置出现缩放工具
        webView.getSettings().setBuiltInZoomControls(true);

        // 设置WebView使用Cookie的根域名
        webView.setCookieHost(URLs.HOST_JKDA_H5);

        String url = "";

        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");

            if ((!url.contains("HTTP")) && (!url.contains("http"))) {
                url = URLs.HOST_JKDA_J_H5 + url;
            }
        }

        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Host lookup failures skip the toast; every error still goes back or closes the
                // activity.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                } else {
                    Toast.makeText(getApplicationContext(),
                            "网络不稳定或页面加载失败.", Toast.LENGTH_SHORT).show();
                }
                onBackPressed();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.contains("https://report.htm/?srId")) {

                    // With a nonzero "onCompare" extra, the link is swallowed and nothing opens.
                    if (HTML5Activity.this.getIntent().getIntExtra("onCompare", 0) != 0)
                        return true;
                    Intent intent = new Intent();

                    if (SystemTool.checkNet(HTML5Activity.this)) {

                        // 取地址后面的id
                        String u = url.substring(0, url.indexOf("="));
                        // The link must contain "=", "&", "comparid=" and "&projectName" in that
                        // order, or substring throws. Example:
                        // ...?srId=12&comparid=3&projectName=Blood%20Sugar gives id 12, comparid 3
                        // and projectName "Blood Sugar" after decoding. The offsets 9 and 12 are
                        // the lengths of "comparid=" and "projectName=".
                        String id = url.substring(url.indexOf("=") + 1,
                                url.indexOf("&")); // id

                        // 取comparid，即体检次数
                        String comparid = url.substring(url
                                        .indexOf("comparid=") + 9,
                                url.indexOf("&projectName")); // comparid

                        // 取项目名称
                        String content = url.substring(
                                url.indexOf("projectName") + 12, url.length()); // projectName

                        String projectName = "";
                        // 文字解码
                        try {
                            projectName = URLDecoder.decode(content, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        intent.setClass(HTML5Activity.this,
                                SingleIndicatorComparisonsActivity.class);
                        // The values are saved to shared preferences under id, comparid and
                        // projectName for the started activity to read.
                        GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(
                                HTML5Activity.this, "id", id.trim()); // id
                        GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(
                                HTML5Activity.this, "comparid",
                                comparid.trim()); // comparid
                        GlobalUtil.sharedPreferencesSaveOrUpdateVlaue(
                                HTML5Activity.this, "projectName",
                                projectName.trim()); // projectName

                    } else {
                        // Without a connection, the report link opens NoNetWorkActivity instead.
                        intent.setClass(HTML5Activity.this,
                                NoNetWorkActivity.class);
                    }

                    startActivity(intent);
                } else {
                    // Any other link gets WebViewClient's default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // When a back step lands on about:blank, going back again skips that entry, or
                // finishes if the history is empty; any other page start clears the flag.
                if (isGoBlack && url.indexOf("about:blank") != -1) {
                    onBackPressed();
                } else {
                    isGoBlack = false;
                    super.onPageStarted(view, url, favicon);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title is used only when no "title" extra was given.
                if (StringUtils.isEmpty(htmlTitle) && !StringUtils.isEmpty(title)) {
                    titleTextView.setText(title);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // The flag lets onPageStarted skip a blank history entry reached by this step.
            isGoBlack = true;
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the page whenever the activity comes back from being stopped, for example after
        // the report screen closes.
        webView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the class name relative to the package; onPause ends the same page.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);

    }
}
