/*
 * Contract for the search home screen. Hot tags and keyword matches load through void calls with a
 * cache mode and refresh flag, history tags are read, saved and cleared, and the match list and
 * search box are set up on views the caller passes in.
 */
package com.garneno.hol.android.jkda.search.interactor;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;

import java.util.List;

public interface SearchMainInteractor {

    /**
     * 热门标签
     */
    public void getHotSearchList(CacheType cacheType,Boolean isRefresh);

    /**
     * 匹配词列表
     */
    public void getMatchSearchList(CacheType cacheType, Boolean isRefresh,String keyword);

    /**
     * History comes back directly as a list, unlike the hot-tag and match loads, which return
     * nothing.
     */
    public List<String> getHistoryTags();

    /**
     * 初始化匹配词
     *
     * @param mContext
     * @param listView
     * @param mSearchKey
     */
    public void initMatchSearchList(Context mContext, View listView, EditText mSearchKey, List<MatchSearchBean> matchSearchList);

    /**
     * Takes the keyword text itself, not the EditText it was typed into.
     */
    public void saveHistoryTags(String mSearchKey);

    public void clearHistoryTags();

    public int getHtmlType(int type);




    public void initSearchEditText(EditText editText,Boolean setFocus);
}
