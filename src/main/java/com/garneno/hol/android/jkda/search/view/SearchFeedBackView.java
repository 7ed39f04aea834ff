/*
 * Callbacks for a search feedback form: an HTTP error or the submit result.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

public interface SearchFeedBackView {

    /**
     * 搜索相关页面的错误提示
     * @param url
     * @param errorType
     */
    void showHttpError(String url,int errorType);

    void submitSuccess(HttpBackResult result);

}
