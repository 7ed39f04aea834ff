/*
 * Callbacks for a tabbed search result page on BaseView: it initializes views for a tab index and
 * receives the tab fragments.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.view.base.BaseView;

import java.util.List;

public interface SearchResultListView extends BaseView {

    /**
     * 初始化页面数据
     */
    void initializeViews(int index);

    /**
     * 初始化Fragment数据
     */
    void initFragments(List<BaseSearchFragment> fragments);

}
