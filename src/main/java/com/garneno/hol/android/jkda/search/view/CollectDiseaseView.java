/*
 * Callbacks for a disease favorites screen: the loaded list, HTTP errors by URL type and code, and
 * a delete result.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

public interface CollectDiseaseView {

    void bindDiseaeList(CollectMainResultBean data);

    void showHttpError(String urlType, int error);

    void deletCollect(HttpBackResult baseResultBean);

}
