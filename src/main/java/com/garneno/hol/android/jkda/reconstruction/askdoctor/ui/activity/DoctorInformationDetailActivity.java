/*
 * Displays an article page in a web view. The page address comes from the "url" intent extra, and
 * the back button on the title bar closes the screen.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.WebViewInteractor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.interactor.impl.WebViewInteractorImpl;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * 文章详情
 */

public class DoctorInformationDetailActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener{
    private TopBar topBar;

    private String contentHtml;
    private String url;
    private WebViewInteractor webViewInteractor;
    private JztWebView webView;
    /**
     * 返回布局ID
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.doctor_information_detail;
    }

    /**
     * 视图及事件初始化
     */
    @Override
    protected void initViewsAndEvents() {
        // Null if the extra is absent; it is passed on unchanged.
        url=getIntent().getStringExtra("url");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(getString(R.string.doctor_information_detail), R.drawable.back, this);
        webView=(JztWebView)findView(R.id.webview);
        // The interactor configures the web view and loads the address into it. The second
        // argument is passed as null.
        webViewInteractor=new WebViewInteractorImpl(this);
        webViewInteractor.initWebview(webView,null,url);


    }




    @Override
    public void onLeftButtonClick() {
        finish();
    }
}
