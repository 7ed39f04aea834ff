/*
 * Callbacks for the main search page: it receives history keywords, hot-search and match-search
 * data, and HTTP errors by URL type. It also runs a search for a keyword.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.HotSearchResultBean;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;

import java.util.List;

public interface SearchMainView {

    void getHistory(List<String> historyBeans);

    //获取热搜数据，绑定UI
    void getHotSearch(HotSearchResultBean baseResultBean);

    //获取联想搜索数据，绑定UI
    void getMatchSearch(List<MatchSearchBean> baseResultBean);

    void showHttpError(String urlType, int errorType);

    void search(String keyword);

}
