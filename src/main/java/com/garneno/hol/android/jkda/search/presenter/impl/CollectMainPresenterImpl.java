/*
 * Drives the collection overview screen. initialized and getCollectDatasHttp both ask
 * CollectMainInteractor for the main data. The interactor was given this object as its
 * CollectMainListener, whose methods forward the result bean or error to CollectMainView. Unlike
 * the tab presenters, there is no paging: the only request takes a cache type and a dialog flag.
 */
package com.garneno.hol.android.jkda.search.presenter.impl;

import android.content.Context;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.search.interactor.CollectMainInteractor;
import com.garneno.hol.android.jkda.search.interactor.impl.CollectMainInteractorImpl;
import com.garneno.hol.android.jkda.search.listener.CollectMainListener;
import com.garneno.hol.android.jkda.search.presenter.CollectMainPresenter;
import com.garneno.hol.android.jkda.search.view.CollectMainView;

public class CollectMainPresenterImpl implements CollectMainPresenter,CollectMainListener{
    private Context context;
    private CollectMainView collectMainView;
    private CollectMainInteractor collectMainInteractor;

    public CollectMainPresenterImpl(Context context, CollectMainView collectMainView) {
        this.context = context;
        this.collectMainView = collectMainView;
        // Assigning the view before creating the interactor ensures the listener callbacks have a
        // view to call.
        collectMainInteractor = new CollectMainInteractorImpl(context,this);
    }


    @Override
    public void initialized() {
        // Startup fetch ignores the cache and shows the dialog. getCollectDatasHttp lets the
        // caller choose both values.
        collectMainInteractor.getCollectMainDatas(CacheType.NO_CACHE,true);
    }

    @Override
    public void getCollectMainDatasBack(CollectMainResultBean resultBean) {
        // The view method receives the bean, despite its get prefix.
        collectMainView.getCollectMainDatas(resultBean);
    }

    @Override
    public void httpEror(String message, int contentType) {
        collectMainView.showHttpError(message, contentType);
    }

    @Override
    public void getCollectDatasHttp(CacheType cacheType, boolean showDialog) {
        collectMainInteractor.getCollectMainDatas(cacheType,showDialog);
    }


}
