/*
 * Contract for submitting feedback with content, contact and purl, with callbacks for the result
 * and for HTTP failures.
 */
package com.garneno.hol.android.jkda.search.presenter;

import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

@SuppressWarnings("all")
public interface SearchFeedBackPresenter {


    void submitInfoHttp(String content, String Contact, String purl, Boolean isShowLoading);

    void submitInfoBack(HttpBackResult httpBackResult);

    //http失败回调处理
    void httpEror(String message, int HttpMsgCode);
}
