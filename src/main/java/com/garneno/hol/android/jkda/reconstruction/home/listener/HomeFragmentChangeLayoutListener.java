package com.garneno.hol.android.jkda.reconstruction.home.listener;

import com.garneno.hol.android.jkda.common.bean.DayHotArtBean;

import java.util.List;

/**
 * Implemented by the home page. Its child article pages report the height of their list, so the
 * home page can size the article pager; the hot-title strip takes a new list of titles.
 */
public interface HomeFragmentChangeLayoutListener {

    void changeLayoutHeight(int h);

    void setSwitchTextViewArticles(List<DayHotArtBean.DataBean> list);
}
