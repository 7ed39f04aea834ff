/*
 * Connects the collected-disease presenter to two network tasks, one loading a page of saved items
 * and one deleting saved items by ID. Each task is built on first use with a callback that hands
 * replies to the presenter. It is then reused, with its request fields and progress dialog set
 * again before every run. Replies whose success flag is 1 reach the presenter's result methods.
 * Other replies, network failures and exceptions thrown while preparing a request all end in
 * httpEror with code 0.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.CollectDeleteTask;
import com.android.volley.task.CollectListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.search.interactor.CollectDiseaseInteractor;
import com.garneno.hol.android.jkda.search.presenter.CollectDiseasePresenter;

public class CollectDiseaseInteractorImpl implements CollectDiseaseInteractor{
    private  Context context;
    private CollectDiseasePresenter collectDiseasePresenter;
    private CollectListTask collectListTask;
    private CollectDeleteTask collectDeleteTask;

    public CollectDiseaseInteractorImpl(Context context,CollectDiseasePresenter collectDiseasePresenter){
        this.context=context;
        this.collectDiseasePresenter=collectDiseasePresenter;
    }
    /**
     * A null showEmptyText throws when unboxed at the if below. Like a failed Activity cast or a
     * task error, the catch block turns it into an httpEror call.
     */
    @Override
    public void deleteCollent(Boolean showEmptyText,String ID) {
        try {
            if(null==collectDeleteTask){
                collectDeleteTask=new CollectDeleteTask((Activity) context, new HttpCallback<HttpBackResult>() {
                    @Override
                    public void success(HttpBackResult result) {
                        // Success needs a non-null result whose flag is exactly 1. Otherwise the
                        // server's msg is forwarded, or a fixed fallback text when the result
                        // itself is null.
                        if(null != result && result.getSuccess() == 1){
                            collectDiseasePresenter.deleteCollectBack(result);
                        } else {
                            collectDiseasePresenter.httpEror(result != null ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        collectDiseasePresenter.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                },HttpBackResult.class);
            }
            collectDeleteTask.setIds(ID);
            collectDeleteTask.setCacheType(CacheType.NO_CACHE);
            // Reassigned on every call because the task object is reused, so one call's choice of
            // dialog never carries into the next.
            if(showEmptyText) {
                collectDeleteTask.dialogProcessor = new JztDialogProcessor(context);
            } else{
                collectDeleteTask.dialogProcessor = null;
            }
            collectDeleteTask.run();
        } catch(Exception e){
            collectDiseasePresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }

    @Override
    public void getCollectDiseaseList(CacheType cacheType, Boolean showEmptyText, int page,int pageSize) {
        try {
            if(null==collectListTask){
                collectListTask=new CollectListTask((Activity) context, new HttpCallback<CollectMainResultBean>() {
                    @Override
                    public void success(CollectMainResultBean result) {
                        if(null != result && result.getSuccess() == 1){
                            collectDiseasePresenter.getCollectDiseaseListBack(result);
                        } else {
                            collectDiseasePresenter.httpEror(result != null ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        collectDiseasePresenter.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                },CollectMainResultBean.class);
            }
            // List category sent to the server; the doctor, hospital and drug interactors send 2,
            // 3 and 4 through the same task class.
            collectListTask.setType(1);
            // Read from shared preferences on every call, so switching the stored account affects
            // the next request.
            collectListTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
            collectListTask.setPage(page);
            collectListTask.setPageSize(pageSize);
            collectListTask.setCacheType(cacheType);
            if(showEmptyText) {
                collectListTask.dialogProcessor = new JztDialogProcessor(context);
            } else{
                collectListTask.dialogProcessor = null;
            }
            collectListTask.run();
        } catch(Exception e){
            collectDiseasePresenter.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }
}
