/*
 * Contract for the main search screen. It fetches hot searches, fetches fuzzy matches for a typed
 * name, and maps a value to an htmlType. It also sets up the search EditText, saves and clears
 * history, and binds the match list to its view and EditText.
 */
package com.garneno.hol.android.jkda.search.presenter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;

import java.util.List;

/**
 * It extends Presenter, so initialized() is also required.
 */
@SuppressWarnings("all")
public interface SearchMainPresenter extends Presenter {

    void getHotSearchListHttp(CacheType cacheType, Boolean isShowLoading);

    void getMatchSearchListHttp(CacheType cacheType, Boolean isShowLoading, String searchName);

    int getHtmlType(int value);

    void initSearchEditText(EditText editText, Boolean isShowTablayout);

    void saveHistory(String s);

    void clearHistory();

    void bindMatchSearchList(final Context mContext, final View llMatchSearch, final EditText searchEditTextView, final List<MatchSearchBean> listMatchSearch);
}
