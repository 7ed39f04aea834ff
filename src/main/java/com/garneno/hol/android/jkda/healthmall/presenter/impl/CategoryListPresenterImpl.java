/*
 * Connects the category screen to its interactor in both directions. getCategoryList sends the
 * request to an interactor that was built with this object as its callback listener. Loaded lists
 * come back through getCategoryListSuccess and are bound to the view. Failures come back through
 * fail and are shown with their tag and message.
 */
package com.garneno.hol.android.jkda.healthmall.presenter.impl;

import com.garneno.hol.android.jkda.common.bean.CategoryBean;
import com.garneno.hol.android.jkda.healthmall.interactor.CategoryListInteractor;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.CategoryListInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.listener.CategoryListCallBackListener;
import com.garneno.hol.android.jkda.healthmall.presenter.CategoryListPresenter;
import com.garneno.hol.android.jkda.healthmall.view.CategoryListView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

public class CategoryListPresenterImpl implements CategoryListPresenter, CategoryListCallBackListener {
    private RxAppCompatActivity context;
    private CategoryListView categoryListView;
    private CategoryListInteractor categoryListInteractor;

    public CategoryListPresenterImpl(RxAppCompatActivity context, CategoryListView categoryListView){
        this.context = context;
        this.categoryListView = categoryListView;
        // Passing this makes the presenter the interactor's CategoryListCallBackListener, so both
        // callbacks below are entered from the interactor.
        categoryListInteractor = new CategoryListInteractorImpl(context, this);
    }

    @Override
    public void getCategoryList() {
        categoryListInteractor.getCategoryList();
    }

    @Override
    public List<CategoryBean> changeCategoryList(List<CategoryBean> list) {
        // Runs synchronously and returns whatever the interactor produces, without touching the
        // view.
        return categoryListInteractor.changeCategoryList(list);
    }

    @Override
    public void getCategoryListSuccess(List<CategoryBean> list) {
        // The list from the interactor is handed to the view as is.
        categoryListView.bindDatas(list);
    }

    @Override
    public void fail(int tag,String msg) {
        categoryListView.showError(tag, msg);
    }

}
