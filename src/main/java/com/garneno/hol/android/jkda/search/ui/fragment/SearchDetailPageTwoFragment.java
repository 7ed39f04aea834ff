/*
 * Shows the second page of a search detail screen: a SearchDetailWebView that the SearchDetailView
 * given to the constructor sets up with the static htmlUrlTwo. This page has no progress bar. The
 * visibility hooks do nothing.
 */
package com.garneno.hol.android.jkda.search.ui.fragment;

import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;
import com.garneno.hol.android.jkda.search.ui.widgets.SearchDetailWebView;
import com.garneno.hol.android.jkda.search.view.SearchDetailView;

/**
 * Description:搜索详情第二页
 */

public class SearchDetailPageTwoFragment extends BaseSearchFragment {

    private SearchDetailWebView webView;
    private SearchDetailView searchDetailView;

    /**
     * With this constructor searchDetailView stays null, so initViewsAndEvents loads nothing.
     */
    public SearchDetailPageTwoFragment() {
    }

    public SearchDetailPageTwoFragment(SearchDetailView searchDetailView) {
        this.searchDetailView = searchDetailView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_detail_two_fragment;
    }

    @Override
    protected View getLoadView(View view) {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        webView = (SearchDetailWebView) view.findViewById(R.id.webview_search_detail);
        if (searchDetailView != null && webView != null) {
            // Null is passed for the progress bar because this layout provides none.
            searchDetailView.initWebView(webView, null, SearchDetailTwoPagesActivity.htmlUrlTwo);
        }
    }
}
