/*
 * Shows a web page in a JztWebView inside a titled screen, with a progress bar and a right title
 * button that opens SingleIndicatorComparisonsActivity. setRootView sets the layout and then runs
 * init. init picks the URL from the launching Intent, configures DOM storage, JavaScript, zoom and
 * app cache, loads the page, and attaches the chrome and page clients. The page client fills the
 * title bar once each page finishes. The chrome client drives the progress bar and raises the app
 * cache quota.
 */
package com.garneno.hol.android.jkda.activity.healthreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.comparison.SingleIndicatorComparisonsActivity;
import com.garneno.hol.android.jkda.widget.JztWebView;

@SuppressLint("SetJavaScriptEnabled")
public class AnchorTextActivity extends BaseActivity {
    @BindView(id = R.id.titleBackButton)
    private Button titleBack;
    @BindView(click = true, id = R.id.titleRightButton)
    private TextView titleRightButton;
    @BindView(click = true, id = R.id.titleBarTxtValue)
    private TextView titleBarTxtValue;
    JztWebView webView;
    /**
     * Final address handed to loadUrl; init may replace it up to twice before loading.
     */
    private String anchorUrl;
    private ProgressBar pb;
    private String tjurl;
    /**
     * Title bar text; when the Intent has no "name" extra it is filled from the page title on the
     * first finished load.
     */
    private String name;
    private String structuring_id;
    @BindView(click = true, id = R.id.ll_titleback)
    private LinearLayout ll_titleback;

    private static final String TAG = "AnchorTextActivity";
	private static final String Tag = "AnchorTextActivity";
    @Override
    public void setRootView() {
        // The layout must be set before init, because init and the progress bar lookup both use
        // findViewById.
        setContentView(R.layout.activity_text);
        pb = (ProgressBar) findViewById(R.id.pb);
        init();
    }

    private void init() {
        Intent i_getvalue = getIntent();
        anchorUrl = URLs.ANCHOR_HORST + i_getvalue.getStringExtra("url");
        name = i_getvalue.getStringExtra("name");
        structuring_id = i_getvalue.getStringExtra("structuring_id");
        String action = i_getvalue.getAction();
        if ("android.intent.action.VIEW".equals(action)) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                String imgUrl = uri.getQueryParameter("imgurl");
                // Only http or https addresses are accepted from the Intent data; any other scheme
                // keeps the address built from the "url" extra.
                if (isWebUrl(imgUrl)) {
                    anchorUrl = imgUrl;
                }
            }
        }
        tjurl = i_getvalue.getStringExtra("tj_url");
        if (tjurl != null && !tjurl.equals("")) {
            anchorUrl = tjurl;
        }
        webView = (JztWebView) findViewById(R.id.HealthInfo);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        WebSettings webseting = webView.getSettings();
        webseting.setDomStorageEnabled(true);
        // Starting app cache limit of 8 MB (1024 * 1024 * 8 = 8,388,608 bytes);
        // onReachedMaxAppCacheSize can raise it later.
        webseting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getDir(
                "cache", Context.MODE_PRIVATE).getPath();

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        // With a connection, pages load normally. Offline, any cached copy is used before the
        // network is tried.
        if (SystemTool.checkNet(AnchorTextActivity.this)) {
            webView.getSettings().setCacheMode(
                    webseting.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(
                    webseting.LOAD_CACHE_ELSE_NETWORK);
        }
        webseting.setAppCacheEnabled(true);
        webseting.setAppCachePath(appCachePath);
        webseting.setAllowFileAccess(true);

        webView.setCookieHost(URLs.HOST_JKDA_H5);
        webView.loadUrl(anchorUrl);
        // Despite its name, this inner class is a WebChromeClient, so it handles progress and
        // quota callbacks, not page navigation.
        webView.setWebChromeClient(new WebViewClient());
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A title supplied by the Intent is kept; only a missing one falls back to the
                // page's title. Once set, it is reused for every later page.
                if (name == null) {
                    name = webView.getTitle();
                }
                setTitleBar(titleBarTxtValue, name, titleBack);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 提示加载失败
                Toast.makeText(getApplicationContext(), "页面加载失败", Toast.LENGTH_SHORT).show();
            }

        });
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
	        case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
            case R.id.titleRightButton:
                startActivity(new Intent(this, SingleIndicatorComparisonsActivity.class));
                break;
            default:
                break;
        }
        // The base class handler runs after this switch, including after finish has been called.
        super.widgetClick(v);
    }

    private class WebViewClient extends WebChromeClient {

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the requested space each time the cache fills; for example, needing
            // 1,000,000 bytes sets a quota of 2,000,000.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // The bar stays visible while progress is below 100 and is hidden once it reaches 100.
            // It reappears when the next page starts loading.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    public void RunBack(HttpBackResult result) {
        // A null result or a success flag of 0 both show a one-button dialog; any other result
        // does nothing here.
        if (result == null || result.getSuccess() == 0) {
            final DialogModel dm = new DialogModel(AnchorTextActivity.this, "提示",
                    "加载失败", "确定", null, null);
            dm.show();
            // The dialog is shown first and its button is wired afterwards; tapping it only
            // dismisses the dialog.
            dm.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dm.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly, so it never steps back through the WebView's page
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
