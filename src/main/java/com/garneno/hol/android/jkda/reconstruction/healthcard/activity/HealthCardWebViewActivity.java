package com.garneno.hol.android.jkda.reconstruction.healthcard.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.ShareSoftInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.ShareSoftInteractorImpl;
import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * Description: 会员卡链接
 */
public class HealthCardWebViewActivity extends BaseActivity {

    private TextView titleTextView;
    private Button backButton;
    private TextView rightTextView;
    private ImageView rightimageButton;
    private JztWebView mWebView;
    private String title;
    private String url;
    private ShareSoftInteractor shareSoftInteractor;
    /**
     * Built for every title with the right image button, but only the share click listener calls
     * it.
     */
    private ShareManagement mShareManagement;// 分享管理

    @Override
    public void setRootView() {
        setContentView(R.layout.health_card_web);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("web_title");
        url = getIntent().getStringExtra("web_url");

        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText(title);
        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        rightTextView = (TextView) findViewById(R.id.titleRightButton);
        rightimageButton = (ImageView) findViewById(R.id.titleRightImageButton);
        mShareManagement = new ShareManagement(this, rightimageButton);
        // The comparison runs on title, so the "web_title" extra has to be present. Only on a
        // match does the right side swap the text button for the share image.
        if (title.equalsIgnoreCase("售后")) {
            rightTextView.setVisibility(View.GONE);
            rightimageButton.setVisibility(View.VISIBLE);
            shareSoftInteractor = new ShareSoftInteractorImpl(this);
            rightimageButton.setBackgroundResource(R.drawable.archive_share);
            rightimageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing is attempted only when SystemUtil.checkNet passes for this activity.
                    // Otherwise the click does nothing.
                    if (SystemUtil.checkNet(HealthCardWebViewActivity.this)) {
                        mShareManagement.share("https://" + url, "健康998", "一小时购药-售后说明", R.drawable.jzt_app_icon);
                    }
                }
            });
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mWebView = (JztWebView) findViewById(R.id.healcard_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
        // goes to the network only on a cache miss.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                // A tel: link becomes an ACTION_VIEW intent and is reported as handled by
                // returning true, so the WebView does not open it itself. If no app can take the
                // intent, the exception is swallowed and the link still counts as handled.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        HealthCardWebViewActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app can dial
                    }
                    ret = true;
                } else
                    view.loadUrl(url);
                return ret;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setCookieHost(URLs.HOST_JKDA_H5);
        // The cookie host is set above, before this first load starts.
        mWebView.loadUrl("https://" + url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity outright rather than stepping back through the
        // WebView history. The event is still passed on to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
