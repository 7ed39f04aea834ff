/*
 * Shows one search result's detail page in a web view under a title bar whose right-hand button
 * opens a collect menu. initViewsAndEvents finds the views, calls getBundle to load a
 * SearchDetailParameter from the launching intent, then builds the presenter and hands it the web
 * view, progress bar and the parameter's URL. The parameter is state shared with the presenter:
 * addCollect, deleteCollect and checkCollect update its collect flags, and setMenu receives it.
 * Tapping the right button needs network, and then either checks the collect status first or opens
 * the menu directly. getBundle must run after the title views are found and before the presenter
 * reads param.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IsCollectResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.bean.SearchDetailParameter;
import com.garneno.hol.android.jkda.search.presenter.SearchDetailPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchDetailPresenterImpl;
import com.garneno.hol.android.jkda.search.view.SearchDetailView;
import com.garneno.hol.android.jkda.widget.JztWebView;

public class SearchDetailActivity extends BaseSearchActivity implements SearchDetailView, View.OnClickListener {
    /**
     * Type codes compared against param.getType(); the two-page activity also checks
     * SEARCH_DEPARTMENT.
     */
    public static final int SEARCH_DISEASE = 1;
    public static final int SEARCH_DOCTOR = 2;
    public static final int SEARCH_HOSPITAL = 3;
    public static final int SEARCH_DRUG = 4;
    public static final int SEARCH_DEPARTMENT = 5;

    private Button backButton;
    private ImageView titleRightImage;
    private TextView titleTextView;
    private LinearLayout backButtonFocusLayout;
    private RelativeLayout titleRightLayout;
    private SearchDetailPresenter searchDetailPresenter;
    private SearchDetailParameter param;
    private ProgressBar progressBar;
    private JztWebView webView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_detail_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        backButton = (Button) findView(R.id.titleBackButton);
        // These views are made visible here, but getBundle may hide the right-hand controls again,
        // so it has to run afterwards.
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleRightLayout = (RelativeLayout) findView(R.id.titleMessageLayout);
        titleRightLayout.setVisibility(View.VISIBLE);

        titleRightImage = (ImageView) findView(R.id.iv_titleReight);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setImageResource(R.drawable.sd);

        webView = (JztWebView) findView(R.id.webview_search_detail);
        progressBar = (ProgressBar) findView(R.id.pb_search_detail);

        // getBundle writes to titleTextView and the right-hand views, so it must come after they
        // are found. It must also come before the next call, because param stays null until
        // getBundle sets it.
        getBundle();
        searchDetailPresenter = new SearchDetailPresenterImpl(this, this);
        searchDetailPresenter.initWebView(webView, progressBar, param.getHtmlUrl());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                finish();
                break;
            case R.id.titleMessageLayout:
            case R.id.iv_titleReight:
                if (SystemUtil.checkNet(this)) {
                    // The status check runs only while noCollectValue is still true and the
                    // login_val preference reads "1". After checkCollect clears noCollectValue,
                    // later taps go straight to setMenu. When login_val is not "1", the condition
                    // fails and setMenu is called with the flags that getBundle reset.
                    if (param.isNoCollectValue() && "1".equals(GlobalUtil.sharedPreferencesRead(this, "login_val"))) {
                        searchDetailPresenter.checkCollectHttpRun(false, param.getDetailId(), param.getType());
                    } else {
                        searchDetailPresenter.setMenu(titleRightLayout, param);
                    }
                } else {
                    toast(R.string.common_network_error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addCollect(HttpBackResult backResult) {
        param.setCollect(true);
        toast(R.string.search_collect_add_success);
    }

    @Override
    public void deleteCollect(HttpBackResult backResult) {
        param.setCollect(false);
        toast(R.string.search_collect_cancel_success);
    }

    @Override
    public void checkCollect(IsCollectResult backResult) {
        param.setNoCollectValue(false);
        // A status of 1 means collected; any other value counts as not collected.
        param.setCollect(backResult.getIsCollect() == 1);
        searchDetailPresenter.setMenu(titleRightLayout, param);
    }

    @Override
    public void showHttpError(String result, int event) {
        toast(result);
    }

    @Override
    public void getBundle() {
        // When there are no extras, an empty Bundle is used, so param falls back to a fresh
        // SearchDetailParameter instead of staying null.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        param = bundle.getParcelable("searchDetailParameter") != null ? (SearchDetailParameter) bundle.getParcelable("searchDetailParameter") : new SearchDetailParameter();
        // Unless login_val reads "1", any collect state passed in by the caller is cleared.
        if (!"1".equals(GlobalUtil.sharedPreferencesRead(this, "login_val"))) {
            param.setNoCollectValue(true);
            param.setCollect(false);
        }
        titleTextView.setText(StringUtils.isEmpty(param.getTitle()) ? "详情" : param.getTitle());
        // Type 21 hides the right-hand controls and leaves them without click listeners, so the
        // collect menu cannot be reached.
        if (param.getType() == 21) {
            titleRightLayout.setVisibility(View.INVISIBLE);
            titleRightImage.setVisibility(View.INVISIBLE);
        } else {
            titleRightLayout.setVisibility(View.VISIBLE);
            titleRightLayout.setOnClickListener(this);
            titleRightImage.setVisibility(View.VISIBLE);
            titleRightImage.setOnClickListener(this);
        }
    }

    @Override
    public void initWebView(JztWebView webView, ProgressBar progressBar, String url) {
        // This forwards to the presenter, which only exists once initViewsAndEvents has created
        // it.
        searchDetailPresenter.initWebView(webView, progressBar, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from an activity started for sharing are passed on to the presenter.
        searchDetailPresenter.shareCallBack(requestCode, resultCode, data);
    }
}
