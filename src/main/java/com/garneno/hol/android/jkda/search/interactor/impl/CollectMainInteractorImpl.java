/*
 * Loads collection data for the stored health account through a CollectMainTask and reports it to
 * a CollectMainListener. The task is created on first use with a callback that forwards replies
 * whose success flag is 1. Every other outcome goes to httpEror with code 0. Later calls reuse the
 * task with fresh account, cache mode and dialog settings.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.CollectDeleteTask;
import com.android.volley.task.CollectListTask;
import com.android.volley.task.CollectMainTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.CollectMainResultBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.search.interactor.CollectMainInteractor;
import com.garneno.hol.android.jkda.search.listener.CollectMainListener;

public class CollectMainInteractorImpl implements CollectMainInteractor{
    private  Context context;
    private CollectMainListener listener;
    private CollectMainTask collectMainTask;
    private CollectListTask collectListTask;
    private CollectDeleteTask collectDeleteTask;

    public CollectMainInteractorImpl(Context context, CollectMainListener listener){
        this.context=context;
        this.listener=listener;
    }
    /**
     * Unlike the list interactors, no page or pageSize is set; the request carries only the
     * account and cache mode.
     */
    @Override
    public void  getCollectMainDatas(CacheType cacheType, Boolean showEmptyText) {
        try {
            // Created once and reused; the callback chosen here handles every later request made
            // through this interactor.
            if(null==collectMainTask){
                collectMainTask=new CollectMainTask((Activity) context, new HttpCallback<CollectMainResultBean>() {
                    @Override
                    public void success(CollectMainResultBean result) {
                        // A null reply or any flag other than 1 is treated as a failure.
                        if(null != result && result.getSuccess() == 1){
                            listener.getCollectMainDatasBack(result);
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
            collectMainTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context, "healthAccount"));
            collectMainTask.setCacheType(cacheType);
            // Reset on each call because the task is reused, so a dialog is shown only when this
            // call asks for one.
            if(showEmptyText) {
                collectMainTask.dialogProcessor = new JztDialogProcessor(context);
            } else{
                collectMainTask.dialogProcessor = null;
            }
            collectMainTask.run();
        } catch(Exception e){
            // Setup failures such as a non-Activity context or a null showEmptyText are reported
            // like network errors.
            listener.httpEror(VolleyErrorHelper.getMessage(e, context), 0);
        }
    }

}
