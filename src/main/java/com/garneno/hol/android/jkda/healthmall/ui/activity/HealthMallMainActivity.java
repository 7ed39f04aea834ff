/*
 * Hosts a health mall web page inside a WebView, under a top bar that has a back button and an
 * added close label. A presenter is built with this activity as its view and started once the
 * views exist. initWebView configures the WebView and loads the URL it is given. hideLoading,
 * showError and showRetry hand off to base-class methods. Back presses from the top bar or the
 * hardware key step back through the page history and close the activity only when no history is
 * left, while the close label always finishes at once.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthmall.presenter.HealthMallMainPresenter;
import com.garneno.hol.android.jkda.healthmall.presenter.impl.HealthMallMainPresenterImpl;
import com.garneno.hol.android.jkda.healthmall.view.HealthMallMainView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class HealthMallMainActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, HealthMallMainView {
    private TopBar topBar;
    private HealthMallMainPresenter mainPresenter;
    private WebView healthmall_webview;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_healthmall_main;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("", R.drawable.back, this);
        // The close label exits in one tap even when the page history is deep, since back only
        // steps one page at a time.
        TextView tv_close= new TextView(this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(15,0,0,0);
        tv_close.setText("关闭");
        tv_close.setLayoutParams(lp);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.getmLayoutLeftContainer().addView(tv_close);
        healthmall_webview =(WebView)findView(R.id.healthmall_webview);
        initLoadView(healthmall_webview);
        // The presenter receives this activity both as context and as view, and it is created only
        // after the WebView has been found and passed to initLoadView.
        mainPresenter =new HealthMallMainPresenterImpl(this,this);
        mainPresenter.initialized();

    }

    @Override
    public void onLeftButtonClick() {
      back();
    }

    /**
     * Example: after following two links from the start page, the first two back presses return
     * page by page and the third closes the activity. The null check covers a back press that
     * arrives before the WebView field is set.
     */
    private void back(){
        if(healthmall_webview != null && healthmall_webview.canGoBack()) {
            healthmall_webview.goBack();
        }else{
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Returning true consumes the back key, so the default Activity handling, which would
        // finish at once, does not run. Any other key goes to the superclass.
        if ( keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            flag= true;
        }else{
            flag= super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void initWebView(String url) {
        healthmall_webview =(WebView)findView(R.id.healthmall_webview);
        // JavaScript, DOM storage and database storage are turned on for the mall page. Zooming by
        // pinch is allowed, and the on-screen zoom buttons stay hidden.
        healthmall_webview.getSettings().setJavaScriptEnabled(true);
        healthmall_webview.getSettings().setDomStorageEnabled(true);
        healthmall_webview.getSettings().setDomStorageEnabled(true);
        healthmall_webview.getSettings().setDatabaseEnabled(true);
        // 设置是否使用缓存
        healthmall_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置可以支持缩放
        healthmall_webview.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        healthmall_webview.getSettings().setBuiltInZoomControls(true);
        // 隐藏缩放按钮
        healthmall_webview.getSettings().setDisplayZoomControls(false);
        healthmall_webview.getSettings().setBlockNetworkImage(false);
        // By default the superclass returns false, so the WebView loads each link itself inside
        // this activity instead of handing it to another app.
        healthmall_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }
        });

        healthmall_webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page title that arrives replaces the top bar title, which starts out empty.
                topBar.setDefaultTitle(""+title);
            }
        });
        healthmall_webview.loadUrl(url);

    }

    @Override
    public void hideLoading() {
        restore();
    }

    @Override
    public void showError(String msg) {
        showMallError();
    }

    @Override
    public void showRetry(String msg) {
        showMallError();
    }
}
