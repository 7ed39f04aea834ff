/*
 * Requests the user's saved drugs page by page and removes saved items by ID, passing results to a
 * CollectListListener. Both requests go through lazily created tasks whose callbacks are fixed at
 * creation. Each call updates the task's parameters, cache mode and dialog setting, then runs it.
 * A reply counts as success only when it is non-null with flag 1. Failed replies, network errors
 * and setup exceptions all reach listener.httpEror with code 0.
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
import com.garneno.hol.android.jkda.search.interactor.CollectDrugInteractor;
import com.garneno.hol.android.jkda.search.listener.CollectListListener;

public class CollectDrugInteractorImpl implements CollectDrugInteractor {
    private  Context context;
    private CollectListListener listener;
    private CollectListTask collectListTask;
    private CollectDeleteTask collectDeleteTask;

    public CollectDrugInteractorImpl(Context context, CollectListListener listener){
        this.context=context;
        this.listener=listener;
    }
    /**
     * ID goes to the delete task as given, with no null or empty check here. The outcome arrives
     * later through the callback, not as a return value.
     */
    @Override
    public void deleteCollent(Boolean showEmptyText, String ID) {
        try {
            if(null==collectDeleteTask){
                collectDeleteTask=new CollectDeleteTask((Activity) context, new HttpCallback<HttpBackResult>() {
                    @Override
                    public void success(HttpBackResult result) {
                        if(null != result && result.getSuccess() == 1){
                            listener.deleteCollectBack(result);
                        } else {
                            // Uses the server's msg when a reply arrived but failed, and a fixed
                            // fallback message when the reply is null, so a null reply still
                            // yields a message.
                            listener.httpEror(result != null ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                },HttpBackResult.class);
            }
            collectDeleteTask.setIds(ID);
            collectDeleteTask.setCacheType(CacheType.NO_CACHE);
            if(showEmptyText) {
                collectDeleteTask.dialogProcessor = new JztDialogProcessor(context);
            } else{
                collectDeleteTask.dialogProcessor = null;
            }
            collectDeleteTask.run();
        } catch(Exception e){
            // Catches anything thrown while building or running the task, such as a failed
            // Activity cast, and reports it through the same error path as network failures.
            listener.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }

    @Override
    public void getCollectDrugList(CacheType cacheType, Boolean showEmptyText, int page, int pageSize) {
        try {
            if(null==collectListTask){
                collectListTask=new CollectListTask((Activity) context, new HttpCallback<CollectMainResultBean>() {
                    @Override
                    public void success(CollectMainResultBean result) {
                        if(null != result && result.getSuccess() == 1){
                            listener.getCollectListBack(result);
                        } else {
                            listener.httpEror(result != null ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                },CollectMainResultBean.class);
            }
            // Code 4 picks the drug list; the doctor and hospital interactors run the same steps
            // with 2 and 3.
            collectListTask.setType(4);
            // The stored healthAccount is reread for every request rather than kept, so the latest
            // saved value is sent.
            collectListTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
            collectListTask.setPage(page);
            collectListTask.setPageSize(pageSize);
            // Unlike deletion, which forces NO_CACHE, list loads take the cache mode from the
            // caller.
            collectListTask.setCacheType(cacheType);
            if(showEmptyText) {
                collectListTask.dialogProcessor = new JztDialogProcessor(context);
            } else{
                collectListTask.dialogProcessor = null;
            }
            collectListTask.run();
        } catch(Exception e){
            listener.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }
}
