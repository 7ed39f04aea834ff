package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.android.volley.task.SearchFeedBackTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
     * 提交反馈（返回固定的成功结果）
     */
    @Override
    public void submitInfoHttp(String content,String tel,String imgs,Boolean showDialog) {

        // No request is sent. The presenter gets this result, with success 1, synchronously before
        // submitInfoHttp returns.
        String eze="{\"msg\":\"提交成功\",\"success\":1}";

        Gson gson = new Gson();
        // The anonymous TypeToken subclass gives Gson the HttpBackResult target type.
        HttpBackResult resultBean = gson.fromJson(eze, new TypeToken<HttpBackResult>() {
        }.getType());
        searchFeedBackPresenter.submitInfoBack(resultBean);

    }
}
