/*
 * Runs the disease search. initialized binds the filter options supplied by the interactor. search
 * hands a DiseaseParameter to the interactor with this object as its HttpCallback, and success or
 * fail then update SearchDiseaseView. The interactor is built without a reference back to the
 * presenter; the callback is supplied with each request.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.common.bean.DiseaseParameter;
import com.garneno.hol.android.jkda.common.bean.SearchDiseaseListEntity;
import com.garneno.hol.android.jkda.search.interactor.SearchDiseaseListInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.SearchDiseaseListInteractorImpl;
import com.garneno.hol.android.jkda.search.presenter.SearchDiseaseListPresenter;
import com.garneno.hol.android.jkda.search.view.SearchDiseaseView;

/**
 * 搜索-(疾病病症)病症列表-Presenter实现层
 */
public class SearchDiseaseListPresenterImpl implements SearchDiseaseListPresenter,HttpCallback<SearchDiseaseListEntity>{
    private SearchDiseaseView mSearchDiseaseView ;
    private SearchDiseaseListInteractor searchDiseaseListInteractor = null;
    private Context mContext = null;

    public SearchDiseaseListPresenterImpl(Context context, SearchDiseaseView searchDiseaseView){

        this.mContext = context;
        this.mSearchDiseaseView = searchDiseaseView;
        searchDiseaseListInteractor = new SearchDiseaseListInteractorImpl(mContext);

    }

    @Override
    public void initialized() {
        // Filters are returned synchronously, so they are bound before any search runs.
        mSearchDiseaseView.bindFilter(searchDiseaseListInteractor.getFilter());
    }

    @Override
    public void search(DiseaseParameter diseaseParameter) {
        searchDiseaseListInteractor.getSearchDiseaseList(diseaseParameter,this);
    }

    @Override
    public void success(SearchDiseaseListEntity result) {
        if(result.getList() !=null){
            // A result with any non-null list, even an empty one, is bound. Only a null list falls
            // through to the error branch.
            mSearchDiseaseView.bindDiseaseList(result.getList());
        }else{
            //没有数据   提示用户没有找到相应数据
            mSearchDiseaseView.showError("");
        }
    }

    @Override
    public void fail(Exception e) {
        // Any exception leads to the same showError call, with an empty message, as a null list.
        mSearchDiseaseView.showError("");
    }
}
