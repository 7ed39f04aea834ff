/*
 * Callbacks that receive the main favorites data or an HTTP error by URL type.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;

public interface CollectMainView {

    void getCollectMainDatas(CollectMainResultBean data);

    void showHttpError(String urlType, int error);
}
