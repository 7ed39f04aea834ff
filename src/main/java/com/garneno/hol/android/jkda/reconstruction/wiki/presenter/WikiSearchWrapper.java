/*
 * Implements WikiSearchListener by forwarding every method to one of three helpers created when
 * the object is built. One helper handles saved and hot search tags, one opens an item's detail
 * page for a given open type, and one starts searches. It keeps no state of its own, and each
 * return value comes straight from the helper. Callers therefore get the helpers' behaviour,
 * including any failure or empty result.
 */
package com.garneno.hol.android.jkda.reconstruction.wiki.presenter;

import android.app.Activity;
import android.content.Context;

import com.garneno.hol.android.jkda.data.bean.search.HotTagResult;
import com.garneno.hol.android.jkda.data.bean.search.SearchCategoryInput;
import com.garneno.hol.android.jkda.data.bean.search.SearchHomeInput;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchItem;
import com.garneno.hol.android.jkda.data.bean.search.WikiSearchResult;
import com.garneno.hol.android.jkda.reconstruction.function.impl.WikiHandleTagsImpl;
import com.garneno.hol.android.jkda.reconstruction.function.impl.WikiOpenDetailImpl;
import com.garneno.hol.android.jkda.reconstruction.function.impl.WikiSearchActivityImpl;
import com.garneno.hol.android.jkda.reconstruction.function.listener.FetchDataListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.HandleTagsListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.OpenDetailListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.bean.SearchItemOpenType;
import com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener.WikiSearchActivityListener;
import com.garneno.hol.android.jkda.reconstruction.wiki.presenter.listener.WikiSearchListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

/*******************************************************************************
 * Description:  百科搜索简单需求细节的实现 wrapper
 *******************************************************************************/

public class WikiSearchWrapper implements WikiSearchListener {

    // 搜索热词细节实现.
    private HandleTagsListener<HotTagResult, String> mHandleTagsListener = new WikiHandleTagsImpl();

    // Item 跳转二级页面的细节.
    private OpenDetailListener<WikiSearchItem, SearchItemOpenType> mOpenDetailListener
            = new WikiOpenDetailImpl();

    // 发起搜索的细节.
    private WikiSearchActivityListener mWikiSearchActivityListener = new WikiSearchActivityImpl();

    /**
     * Returns the helper's Disposable so the caller can cancel a search that is still running.
     */
    @Override
    public Disposable notifyAllSearch(RxAppCompatActivity activity,
                                      SearchHomeInput searchHomeInput,
                                      FetchDataListener<WikiSearchResult> fetchDataListener) {
        return mWikiSearchActivityListener.notifyAllSearch(activity, searchHomeInput, fetchDataListener);
    }

    /**
     * Same as notifyAllSearch, but for a search limited to the category carried in
     * searchCategoryInput.
     */
    @Override
    public Disposable notifySpecificSearch(RxAppCompatActivity activity,
                                           SearchCategoryInput searchCategoryInput,
                                           FetchDataListener<WikiSearchResult> fetchDataListener) {
        return mWikiSearchActivityListener.notifySpecificSearch(activity, searchCategoryInput, fetchDataListener);
    }

    @Override
    public void openDetail(Activity activity, WikiSearchItem wikiSearchItem, SearchItemOpenType type) {
        mOpenDetailListener.openDetail(activity, wikiSearchItem, type);
    }

    /**
     * The boolean result and the storage used come from the tag helper.
     */
    @Override
    public boolean saveLocalTags(Context context, List<String> tags) {
        return mHandleTagsListener.saveLocalTags(context, tags);
    }

    /**
     * Returns the tag helper's list for the context, with no copying or filtering here.
     */
    @Override
    public List<String> loadLocalTags(Context context) {
        return mHandleTagsListener.loadLocalTags(context);
    }

    @Override
    public boolean clearLocalTags(Context context) {
        return mHandleTagsListener.clearLocalTags(context);
    }

    /**
     * Unlike the search methods, no Disposable is returned; the result reaches the caller only
     * through fetchDataListener.
     */
    @Override
    public void fetchHotTags(RxAppCompatActivity activity, FetchDataListener<HotTagResult> fetchDataListener) {
        mHandleTagsListener.fetchHotTags(activity, fetchDataListener);
    }
}
