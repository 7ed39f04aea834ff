/*
 * Requests one page of doctors for a given department and hands the reply to
 * SearchDepartmentPresenter. The SearchDepartmentTask is built once with a callback that forwards
 * replies whose success field equals the string 1 and reports anything else through httpEror with
 * code 0. Each call then sets department, account, page, page size, cache mode and dialog before
 * running it.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.SearchDepartmentTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.SearchDoctorListEntity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.interactor.SearchDepartmentInteractor;
import com.garneno.hol.android.jkda.search.presenter.SearchDepartmentPresenter;
import com.garneno.hol.android.jkda.search.ui.activity.CollectMainActivity;

import java.util.List;

public class SearchDepartmentInteractorImpl implements SearchDepartmentInteractor {
    private  Context context;
    private SearchDepartmentPresenter departmentPresenter;
    private List<BaseSearchFragment> mTabFragments;
    private SearchDepartmentTask departmentTask;
    public SearchDepartmentInteractorImpl(Context context, SearchDepartmentPresenter departmentPresenter){
        this.context=context;
        this.departmentPresenter=departmentPresenter;
    }

    /**
     * The caller picks the department, the page and whether a dialog shows; the result arrives
     * later through the presenter, not as a return value.
     */
    @Override
    public void getDepartmentDoctorList(CacheType cacheType, int departmentId, Boolean showEmptyText, int page) {
        try {
            if(null==departmentTask){
                departmentTask=new SearchDepartmentTask((Activity) context, new HttpCallback<SearchDoctorListEntity>() {
                    @Override
                    public void success(SearchDoctorListEntity result) {
                        // Here the flag is a string compared with equals, unlike the collection
                        // interactors' int check against 1.
                        if(null != result && result.getSuccess().equals("1")){
                            departmentPresenter.getDepartmentDoctorBack(result);
                        } else {
                            departmentPresenter.httpEror(result != null ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        departmentPresenter.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                },SearchDoctorListEntity.class);
            }
            // The department id is sent as the faculty id of the request.
            departmentTask.setFacultyId(departmentId);
            departmentTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
            departmentTask.setPage(page);
            // Page size is fixed to CollectMainActivity.PAGE_SIZE, so changing that constant
            // changes this request too.
            departmentTask.setPageSize(CollectMainActivity.PAGE_SIZE);
            departmentTask.setCacheType(cacheType);
            if(showEmptyText) {
                departmentTask.dialogProcessor = new JztDialogProcessor(context);
            } else{
                // Cleared when no dialog is wanted, since a processor set by an earlier call would
                // otherwise remain on the reused task.
                departmentTask.dialogProcessor = null;
            }
            departmentTask.run();
        } catch(Exception e){
            // Exceptions during setup, such as a failed Activity cast, reach the presenter through
            // the same error path as network failures.
            departmentPresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }

    }
}
