/*
 * Callbacks that deliver a mall search result, or a failure code with an error.
 */
package com.garneno.hol.android.jkda.healthmall.listener;

import com.garneno.hol.android.jkda.common.bean.MallSearchResultBean;

public interface MallSearchListListener {
    void getSearchListSuccess(MallSearchResultBean bean);
    void fail(int code, String error);
}
