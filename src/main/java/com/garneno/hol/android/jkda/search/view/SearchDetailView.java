/*
 * Callbacks for a search detail page: reading its launch arguments and setting up the web view
 * with a progress bar for a data type. It also receives collect check, add and delete results and
 * HTTP errors.
 */
package com.garneno.hol.android.jkda.search.view;

import android.widget.ProgressBar;

import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IsCollectResult;
import com.garneno.hol.android.jkda.widget.JztWebView;

public interface SearchDetailView {

    void getBundle();

    void initWebView(final JztWebView wvDetail, final ProgressBar pbLoading, String dataType);

    void checkCollect(IsCollectResult data);

    void addCollect(HttpBackResult baseResultBean);

    void deleteCollect(HttpBackResult baseResultBean);

    void showHttpError(String urlType, int errorType);

}
