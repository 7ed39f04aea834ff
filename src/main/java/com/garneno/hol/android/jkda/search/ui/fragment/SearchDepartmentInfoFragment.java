/*
 * Shows a department's info page in a web view. initViewsAndEvents hands the web view to the
 * SearchDetailView given at construction, together with the shared
 * SearchDetailTwoPagesActivity.htmlUrlTwo.
 */
package com.garneno.hol.android.jkda.search.ui.fragment;

import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;
import com.garneno.hol.android.jkda.search.ui.widgets.SearchDetailWebView;
import com.garneno.hol.android.jkda.search.view.SearchDetailView;

/**
 * Description:科室详情-科室介绍 (second tab of a department's detail): the department's info page
 * (SearchDetailTwoPagesActivity.htmlUrlTwo) in a web view set up by the detail screen.
 */
public class SearchDepartmentInfoFragment extends BaseSearchFragment {

    private SearchDetailView searchDetailView;

    /**
     * Android re-creates fragments through this constructor, and in that case searchDetailView
     * stays null.
     */
    public SearchDepartmentInfoFragment() {
    }

    public SearchDepartmentInfoFragment(SearchDetailView searchDetailView) {
        this.searchDetailView = searchDetailView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_detail_two_fragment;
    }

    @Override
    protected View getLoadView(View view) {
        // Null means showLoading, showError, showRetry and restore do nothing in this fragment.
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
        SearchDetailWebView webView = (SearchDetailWebView) view.findViewById(R.id.webview_search_detail);
        // Skips set-up when there is no SearchDetailView (for example after the no-argument
        // constructor) or when the layout has no such web view.
        if (searchDetailView != null && webView != null) {
            searchDetailView.initWebView(webView, null, SearchDetailTwoPagesActivity.htmlUrlTwo);
        }
    }
}
