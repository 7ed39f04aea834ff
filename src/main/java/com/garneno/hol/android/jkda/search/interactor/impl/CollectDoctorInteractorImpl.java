/*
 * Loads pages of saved doctors and deletes saved items by ID, reporting both through a
 * CollectListListener instead of a presenter. Two task objects are created on first use. Each has
 * a callback that forwards successful replies (flag 1) to the listener and turns every other
 * outcome into httpEror with code 0. Later calls reuse the same task, overwriting its IDs or
 * paging values, cache mode and dialog processor before run starts the request.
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
import com.garneno.hol.android.jkda.search.interactor.CollectDoctorInteractor;
import com.garneno.hol.android.jkda.search.listener.CollectListListener;

public class CollectDoctorInteractorImpl implements CollectDoctorInteractor{
    /**
     * Must be an Activity, since it is cast when either task is first built; a wrong type surfaces
     * as an exception caught and passed to httpEror.
     */
    private  Context context;
    private CollectListListener listener;
    private CollectListTask collectListTask;
    private CollectDeleteTask collectDeleteTask;

    public CollectDoctorInteractorImpl(Context context, CollectListListener listener){
        this.context=context;
        this.listener=listener;
    }
    @Override
    public void deleteCollent(Boolean showEmptyText, String ID) {
        try {
            // Built only once per interactor; later calls skip this block and reuse the task with
            // the callback attached here.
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
                        listener.httpEror(VolleyErrorHelper.getMessage(error, context), 0);
                    }
                },HttpBackResult.class);
            }
            collectDeleteTask.setIds(ID);
            // Deletion requests never use the cache, whatever the caller's list requests choose.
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
    public void getCollectDoctorList(CacheType cacheType, Boolean showEmptyText, int page, int pageSize) {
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
            // Category code 2 selects this list; the disease, hospital and drug interactors send
            // 1, 3 and 4 with the same task.
            collectListTask.setType(2);
            collectListTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
            // Page and pageSize are passed through unchecked, so zero or negative values reach the
            // request as given.
            collectListTask.setPage(page);
            collectListTask.setPageSize(pageSize);
            collectListTask.setCacheType(cacheType);
            // True attaches a fresh progress dialog processor; false clears any processor left on
            // the reused task by an earlier call.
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
