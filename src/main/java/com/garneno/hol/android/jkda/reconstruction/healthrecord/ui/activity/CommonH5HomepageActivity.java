/*
 * Shows a web page from the "url" extra in a JztWebView set up by WebViewInteractorImpl, under a
 * top bar with a back button and a fixed doctor-information title. initData adds a share button
 * only when the "isShare" extra is true, which is the default. Sharing sends the url with the
 * fixed text 健康998 and the "title" extra.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.tabs.ShareManagement;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.WebViewInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.WebViewInteractorImpl;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * 说明：通用H5页面，推动到这里的页面都是一些直接访问HTML页面就可以了
 */
public class CommonH5HomepageActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener, TopBar.onRightButtonClickListener {

    protected String url;
    protected ShareManagement mShareManagement;
    private TopBar topBar;
    protected String title;

    private String contentHtml;

    private JztWebView webView;
    private WebViewInteractor webViewInteractor;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.doctor_information_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setDefaultTitle(getString(R.string.doctor_information_detail));

        // Must be read before initWebview below, which receives it as the page to load.
        url = getIntent().getStringExtra("url");

        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(getString(R.string.doctor_information_detail),R.drawable.back,this);

        webView = (JztWebView) findView(R.id.webview);
        webViewInteractor = new WebViewInteractorImpl(this);
        webViewInteractor.initWebview(webView, null, url);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            boolean isShare = intent.getBooleanExtra("isShare",true);
            if(isShare) {
                // mShareManagement is created only here, so the share button and its sharing exist
                // only when isShare is true.
                topBar.setRightButton(R.drawable.common_share, this);
                mShareManagement = new ShareManagement(this, topBar.getmRightBtn());
            }
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {
        // Passes the fixed 健康998 in the title position and the "title" extra in the content
        // position of ShareManagement.share(url, title, content).
        mShareManagement.share(url, "健康998",title);
    }
}
