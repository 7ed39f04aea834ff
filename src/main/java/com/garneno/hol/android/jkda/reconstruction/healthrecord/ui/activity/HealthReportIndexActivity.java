/*
 * Shows an HTML page in a web view under a top bar and keeps the bar's title in step with in-page
 * navigation. Each link followed pushes a title onto titleList: the text after "title=" in the
 * URL, or else the launch title. goback pops that title as the web view steps back. The back key,
 * the bar's left button and load errors all go through goback, which finishes the activity once
 * the web view has no history.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.HealthReportIndexPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.presenter.impl.HealthReportIndexPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.view.HealthReportIndexView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.JztWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 体检报告指标解读
 */
public class HealthReportIndexActivity extends BaseSearchActivity implements HealthReportIndexView, TopBar.onLeftButtonClickListener {


    private HealthReportIndexPresenter healthReportIndexPresenter;
    private JztWebView webView;
    private ProgressBar pb;
    private String url;
    private String title;
    /**
     * Title stack that starts with the launch title; the last entry belongs to the page on screen.
     */
    private List<String> titleList;
    private TopBar topBar;
    /**
     * Set when goback steps back, so onPageStarted can step again past an about:blank entry;
     * cleared when any other page starts.
     */
    private boolean isGoBlack = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_report_index;
    }

    @Override
    protected void initViewsAndEvents() {
        // Runs first because url and title are used below.
        getBundle();
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.drawable.jkgy_dbbj);
        topBar.setTitleAndLeftButton(getString(R.string.health_report_indicators), R.drawable.back, this);

        pb = (ProgressBar) findViewById(R.id.pb);
        webView = (JztWebView) findViewById(R.id.HealthInfo);

        titleList = new ArrayList<>();
        titleList.add(title);
        initWebView();
    }

    private void initWebView() {
        healthReportIndexPresenter = new HealthReportIndexPresenterImpl(this);
        // The presenter gets the web view, progress bar and url; the WebViewClient set next
        // replaces any client set there.
        healthReportIndexPresenter.initWebview(webView, pb,url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Host-lookup errors skip the toast but still step back or finish.
                if (errorCode != WebViewClient.ERROR_HOST_LOOKUP)
                    toast("网络不稳定或页面加载失败.");
                goback();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reaching about:blank while stepping back triggers another step, so blank history
                // entries are passed over.
                if (isGoBlack && url.indexOf("about:blank") != -1) {
                    goback();
                } else {
                    isGoBlack = false;
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The decoded URL is cut after "title=", e.g. "...?title=Blood%20Pressure" gives
                // "Blood Pressure". Everything after it is kept, later parameters included.
                if (url.contains("title=")) {
                    String title = "";
                    try {
                        String hurl = URLDecoder.decode(url, "UTF-8");
                        title = hurl.substring(hurl.indexOf("title=") + "title=".length());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    titleList.add(title);
                    topBar.setDefaultTitle(title);
                } else {
                    titleList.add(HealthReportIndexActivity.this.title);
                    topBar.setDefaultTitle(HealthReportIndexActivity.this.title);
                }
                // Returns the default result, so the web view still loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void goback() {
        // With titles [A,B,C] and C shown, a step back that leaves more history shows B and trims
        // the list to [A,B]. When no history remains it shows A without trimming. The first case
        // needs at least two entries.
        if (webView.canGoBack()) {
            isGoBlack = true;
            webView.goBack();
            if (webView.canGoBack()) {
                topBar.setDefaultTitle(titleList.get(titleList.size() - 2));
                titleList.remove(titleList.size() - 1);
            } else {
                topBar.setDefaultTitle(titleList.get(0));
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; goback decides between stepping back and finishing.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the page on each return from another activity.
        webView.reload();
    }

    @Override
    public void onLeftButtonClick() {
        goback();
    }

    @Override
    public void getBundle() {
        url = getIntent().getStringExtra("htmlUrl");
        title = getIntent().getStringExtra("title");
    }
}
