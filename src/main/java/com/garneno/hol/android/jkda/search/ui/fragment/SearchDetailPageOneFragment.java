/*
 * Shows the first page of a search detail screen: a web view with a progress bar. The
 * SearchDetailView given to the constructor sets them up and loads the static htmlUrlOne. The only
 * work is in initViewsAndEvents; the visibility hooks do nothing.
 */
package com.garneno.hol.android.jkda.search.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.ui.activity.SearchDetailTwoPagesActivity;
import com.garneno.hol.android.jkda.search.view.SearchDetailView;
import com.garneno.hol.android.jkda.widget.JztWebView;

/**
 * Description:搜索详情第一页
 */
public class SearchDetailPageOneFragment extends BaseSearchFragment {
    private JztWebView webView;
    private ProgressBar progressBar;
    private SearchDetailView searchDetailView;

    /**
     * With this constructor searchDetailView stays null, so initViewsAndEvents loads nothing.
     */
    public SearchDetailPageOneFragment() {
    }

    public SearchDetailPageOneFragment(SearchDetailView searchDetailView) {
        this.searchDetailView = searchDetailView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_detail_one_fragment;
    }

    @Override
    protected View getLoadView(View view) {
        // Null means this fragment has no separate loading view.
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
        webView = (JztWebView) view.findViewById(R.id.webview_search_detail);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_search_detail);
        // Nothing is loaded if no SearchDetailView was given or the layout lacks the web view id.
        if (searchDetailView != null && webView != null) {
            searchDetailView.initWebView(webView, progressBar, SearchDetailTwoPagesActivity.htmlUrlOne);
        }
    }
}
