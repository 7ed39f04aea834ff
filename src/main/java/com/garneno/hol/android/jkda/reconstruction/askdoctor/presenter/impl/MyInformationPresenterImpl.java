/*
 * Acts as presenter for a paged information list. getList forwards the type and page to the
 * interactor, which reports back through getListSuccess or fail, and these pass the result bean,
 * or the tag and message, on to the view. getListByType works differently: it returns the
 * interactor's list straight to the caller and does not touch the view.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.MyInformationResultBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.MyInformationInteractor;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.interactor.impl.MyInformationInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.listener.MyInformationListener;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.presenter.MyInformationPresenter;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.view.MyInformationView;

import java.util.List;

public class MyInformationPresenterImpl implements MyInformationPresenter,MyInformationListener {

    private Context context;

    private MyInformationView myInformationView;

    private MyInformationInteractor myInformationInteractor;

    /**
     * The view is assigned before the interactor is built with this as its listener, so the
     * interactor's callbacks are routed to that view.
     */
    public MyInformationPresenterImpl(Context context, MyInformationView myInformationView) {
        this.context = context;
        this.myInformationView = myInformationView;
        this.myInformationInteractor = new MyInformationInteractorImpl(context, this);
    }

    @Override
    public void getList(int type, int currentPage) {
        // The page number is passed through as given, with no bounds check in the presenter.
        myInformationInteractor.getList(type, currentPage);
    }

    @Override
    public List<MyInformationResultBean.MyInformationBean> getListByType(Context context, int tag) {
        // The context used here is the method parameter, which shadows the field of the same name.
        return myInformationInteractor.getListByType(context, tag);
    }

    @Override
    public void getListSuccess(MyInformationResultBean resultBean) {
        myInformationView.bindDatas(resultBean);
    }

    @Override
    public void fail(int tag, String msg) {
        // The tag from the interactor is forwarded unchanged so the view receives the same value.
        myInformationView.showError(tag, msg);
    }
}
