/*
 * Callbacks for a hot-articles list: one delivers loaded articles, the other an error message and
 * code.
 */
package com.garneno.hol.android.jkda.reconstruction.home.view;

import com.garneno.hol.android.jkda.common.bean.HotArticlesMoreResultBean;

public interface HotArticleListView {
    void hotArticles(HotArticlesMoreResultBean.HotArticlesMoreBean bean);

    void showError(String errorMsg, int errorCode);
}
