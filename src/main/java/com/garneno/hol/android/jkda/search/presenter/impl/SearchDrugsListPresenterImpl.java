/*
 * Connects a drug search screen to its interactor. search hands the parameters to an interactor
 * built in the constructor and passes this object as the callback. The interactor's later success
 * or fail call then routes the result back to the view, either as a bound list or as an error.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DrugsParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDrugsListEntity;
import com.garneno.hol.android.jkda.search.interactor.SearchDrugsListInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchDrugsListInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.SearchDrugsListPresenter;
import com.garneno.hol.android.jkda.search.view.SearchDrugsView;

public class SearchDrugsListPresenterImpl implements SearchDrugsListPresenter,
        HttpCallback<SearchDrugsListEntity> {

    private SearchDrugsView mSearchDrugsView;
    private Context mContext;

    private SearchDrugsListInteractor drugsListInteractor;

    public SearchDrugsListPresenterImpl(Context context, SearchDrugsView view) {
        mContext = context;
        mSearchDrugsView = view;
        drugsListInteractor = new SearchDrugsListInteractorImpl(mContext);
    }

    @Override
    public void initialized() {

    }

    @Override
    public void search(DrugsParameter drugsParameter) {
        // Passing this as the callback means the result arrives through success or fail below, not
        // as a return value.
        drugsListInteractor.getDrugsEntity(drugsParameter, this);
    }

    @Override
    public void success(SearchDrugsListEntity entity) {
        mSearchDrugsView.bindDrugsList(entity);
    }

    @Override
    public void fail(Exception e) {
        mSearchDrugsView.showError("");
    }
}
