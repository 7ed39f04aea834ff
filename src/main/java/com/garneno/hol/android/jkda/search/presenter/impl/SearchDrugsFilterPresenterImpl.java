/*
 * Fetches the forbidden-people options for the drug filter. initialized shows a loading message
 * and asks the interactor, passing this as the HttpCallback. success binds the ForbiddenPeopleBean
 * to SearchDrugsFilterView, while fail shows the error state.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.ForbiddenPeopleBean;
import com.garneno.hol.android.jkda.search.interactor.SearchDrugsFilterInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchDrugsFilterInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.Presenter;
import com.garneno.hol.android.jkda.search.view.SearchDrugsFilterView;

/**
 * 搜索-药品筛选(禁用人群)-Presenter实现层
 */
public class SearchDrugsFilterPresenterImpl implements Presenter,HttpCallback<ForbiddenPeopleBean>{
    private SearchDrugsFilterView drugsFilterView;
    private SearchDrugsFilterInteractor drugsFilterInteractor;
    private Context mContext;

    public SearchDrugsFilterPresenterImpl(Context context,SearchDrugsFilterView drugsFilterView){
        this.mContext = context;
        this.drugsFilterView = drugsFilterView;
        drugsFilterInteractor = new SearchDrugsFilterInteractorImpl(mContext);
    }

    @Override
    public void initialized() {
        // The loading message is shown before the request starts. Neither success nor fail here
        // hides it explicitly.
        drugsFilterView.showLoading("努力加载中...");
        drugsFilterInteractor.getForbiddenPeople(this);
    }


    @Override
    public void success(ForbiddenPeopleBean result) {
        // The whole bean is passed to the view, not just a list extracted from it.
        drugsFilterView.bindForbiddenPeople(result);
    }

    @Override
    public void fail(Exception e) {
        // The exception is not inspected, and every failure leads to the same error call.
        drugsFilterView.showError("");
    }
}
