/*
 * Fetches the user's saved hospitals in pages and deletes saved entries by ID, with outcomes
 * delivered to a CollectListListener. Each operation keeps one task, made the first time it is
 * needed together with a callback that checks the reply. Later calls reset that task's fields and
 * dialog before running it again. Only a non-null reply with success flag 1 reaches the listener's
 * result methods. Everything else, including exceptions during setup, is reported by httpEror with
 * code 0.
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
import com.garneno.hol.android.jkda.search.interactor.CollectHospitalInteractor;
import com.garneno.hol.android.jkda.search.listener.CollectListListener;

public class CollectHospitalInteractorImpl implements CollectHospitalInteractor {
    /**
     * Used for the Activity cast when tasks are built, and for shared preferences, dialogs and
     * error message lookup.
     */
    private  Context context;
    private CollectListListener listener;
    private CollectListTask collectListTask;
    private CollectDeleteTask collectDeleteTask;

    public CollectHospitalInteractorImpl(Context context, CollectListListener listener){
        this.context=context;
        this.listener=listener;
    }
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
                            listener.httpEror(result != null ? result.getMsg() : "服务器异常!", 0);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        // Errors from the task are turned into text by VolleyErrorHelper, using
                        // this context, before reaching the listener.
                        listener.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                },HttpBackResult.class);
            }
            // The delete task keeps the ID from this call until the next call replaces it.
            collectDeleteTask.setIds(ID);
            collectDeleteTask.setCacheType(CacheType.NO_CACHE);
            if(showEmptyText) {
                collectDeleteTask.dialogProcessor = new JztDialogProcessor(context);
            } else{
                collectDeleteTask.dialogProcessor = null;
            }
            collectDeleteTask.run();
        } catch(Exception e){
            listener.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }

    @Override
    public void getCollectHospitalList(CacheType cacheType, Boolean showEmptyText, int page, int pageSize) {
        try {
            // The null check makes task creation happen once; repeated page loads reuse this
            // instance and the callback bound to it.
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
            // Code 3 selects hospitals; doctors use 2, drugs 4 and diseases 1.
            collectListTask.setType(3);
            collectListTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
            // Paging values are copied onto the task as given, so the caller keeps track of which
            // page comes next.
            collectListTask.setPage(page);
            collectListTask.setPageSize(pageSize);
            collectListTask.setCacheType(cacheType);
            // With true a new JztDialogProcessor is attached for this run; with false the field is
            // nulled so a dialog from an earlier call is not shown again.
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
