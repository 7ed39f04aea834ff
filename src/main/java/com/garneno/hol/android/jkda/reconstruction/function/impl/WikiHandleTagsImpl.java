/*
 * Combines a hot-tag source and a search-history store behind one HandleTagsListener and forwards
 * each call to the delegate that handles it. Save, load and clear go to the HistoryTagListener,
 * and hot-tag fetches go to the HotTagListener; the two delegates share no state. A null delegate
 * turns its calls into no-ops that return false or null.
 */
package com.garneno.hol.android.jkda.reconstruction.function.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.data.bean.search.HotTagResult;
import com.garneno.hol.android.jkda.reconstruction.function.listener.FetchDataListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.HandleTagsListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.HistoryTagListener;
import com.garneno.hol.android.jkda.reconstruction.function.listener.HotTagListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

public class WikiHandleTagsImpl implements HandleTagsListener<HotTagResult, String> {

    private HotTagListener<HotTagResult> mHotTagListener;
    private HistoryTagListener<String> mHistoryTagListener;

    /**
     * Defaults to the network-backed WikiHotTagImpl and the SharedPreferences-backed
     * WikiHistoryTagImpl.
     */
    public WikiHandleTagsImpl() {
        this(new WikiHotTagImpl(), new WikiHistoryTagImpl());
    }

    /**
     * Either argument may be null; the matching methods then skip delegation instead of throwing.
     */
    public WikiHandleTagsImpl(HotTagListener hotTagListener, HistoryTagListener historyTagListener) {
        mHotTagListener = hotTagListener;
        mHistoryTagListener = historyTagListener;
    }

    @Override
    public boolean saveLocalTags(Context context, List<String> list) {
        if (mHistoryTagListener != null) {
            return mHistoryTagListener.saveLocalTags(context, list);
        }
        return false;
    }

    @Override
    public List<String> loadLocalTags(Context context) {
        if (mHistoryTagListener != null) {
            return mHistoryTagListener.loadLocalTags(context);
        }
        // Null here means there is no history store, which is different from an empty list
        // returned by a store.
        return null;
    }

    @Override
    public boolean clearLocalTags(Context context) {
        if (mHistoryTagListener != null) {
            return mHistoryTagListener.clearLocalTags(context);
        }
        return false;
    }

    @Override
    public void fetchHotTags(RxAppCompatActivity activity, FetchDataListener<HotTagResult> fetchDataListener) {
        // With no hot-tag delegate, the listener is never called back, neither success nor fail.
        if (mHotTagListener != null) {
            mHotTagListener.fetchHotTags(activity, fetchDataListener);
        }
    }
}
