/*
 * Contract for the results screen: it fetches tags for a key through a String callback, returns
 * the result tab fragments and saves the key to history.
 */
package com.garneno.hol.android.jkda.search.interactor;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;

import java.util.List;

/**
 * @des 搜索结果界面 Interactor
 */

public interface SearchResultListInteractor {

    public void getSearchTag(String key, HttpCallback<String> callback);

    public List<BaseSearchFragment> getFragments();

    public void saveHistoryTags(String searchKey);
}
