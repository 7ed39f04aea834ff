/*
 * Submits user feedback (content, telephone, name) and reports the outcome to the presenter given
 * at construction rather than to a caller callback. One task is built on first use and kept. Later
 * calls reuse its response handler and only refresh its fields and dialog before running it again.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.android.volley.task.SearchFeedBackTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.search.interactor.SearchFeedBackInteractor;
import com.garneno.hol.android.jkda.search.presenter.SearchFeedBackPresenter;

public class SearchFeedBackInteractorImpl implements SearchFeedBackInteractor {
    private SearchFeedBackTask searchFeedBackTask;
    private SearchFeedBackPresenter searchFeedBackPresenter;
    private Context context;

    public SearchFeedBackInteractorImpl(Context mContext, SearchFeedBackPresenter feedBackPresenter) {
        this.searchFeedBackPresenter = feedBackPresenter;
        this.context = mContext;
    }

    /**
     * 提交反馈
     */
    @Override
    public void submitInfoHttp(String content,String tel,String name,Boolean showDialog) {
        try {
            // Built once, so the callback created here serves every later submission.
            if (searchFeedBackTask == null) {
                searchFeedBackTask = new SearchFeedBackTask(context, new HttpCallback<HttpBackResult>() {
                    @Override
                    public void success(HttpBackResult result) {
                        // Only getSuccess() of 1 counts as success. Otherwise a null result
                        // reports "服务器异常!" (server error) and a non-null one its own message,
                        // always with code 0.
                        if (result != null && result.getSuccess() == 1) {
                            searchFeedBackPresenter.submitInfoBack(result);
                        } else {
                            searchFeedBackPresenter.httpEror(result != null ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception ex) {
                        searchFeedBackPresenter.httpEror(VolleyErrorHelper.getMessage(ex, context), 0);
                    }
                }, HttpBackResult.class);
            }
            searchFeedBackTask.setContent(content);
            searchFeedBackTask.setTelephone(tel);
            searchFeedBackTask.setName(name);
            // Boolean.TRUE.equals treats null as false, so a null showDialog runs without a
            // progress dialog instead of failing on unboxing. The processor is reset each call, so
            // an earlier call's choice does not carry over.
            searchFeedBackTask.dialogProcessor = Boolean.TRUE.equals(showDialog) ? new JztDialogProcessor(context) : null;
            searchFeedBackTask.run();
        } catch (Exception ex) {
            searchFeedBackPresenter.httpEror(VolleyErrorHelper.getMessage(ex, context), 0);
        }
    }
}
