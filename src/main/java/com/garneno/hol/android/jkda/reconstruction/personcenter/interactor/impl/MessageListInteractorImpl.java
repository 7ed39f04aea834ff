/*
 * Loads and deletes entries of a message category's second-level list and reports them to a
 * MessageListBackListener. Version checks go to an UpdateVersionInteractorImpl built in the
 * constructor. The list and delete tasks are created on first use with a fixed callback, then
 * reused, with cache type, ids, health account and dialog processor set again before each run. A
 * list reply succeeds when its boolean success flag is true, and a delete reply when its success
 * value is 1. Anything else, including a failed request or an exception during setup, goes to
 * httpError with 2 as second argument.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.MessageNewListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.bean.MessageSecondListBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.MessageListInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.UpdateVersionInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.MessageListBackListener;
import com.garneno.hol.android.jkda.reconstruction.personcenter.task.MessageDeleteTask;

public class MessageListInteractorImpl  implements MessageListInteractor{

    private Context context;
    private MessageListBackListener listener;
    private MessageNewListTask messageNewListTask;//消息二级列表的获取
    private MessageDeleteTask messageDeleteTask;//消息二级列表删除
    /**
     * Created once per instance, so every updateVersion call goes through the same object.
     */
    private UpdateVersionInteractor updateVersionInteractor; //版本更新

    public MessageListInteractorImpl(Context context, MessageListBackListener listener) {
        this.context = context;
        this.listener = listener;
        updateVersionInteractor=new UpdateVersionInteractorImpl(context);
    }
    @Override
    public void getMessageListHttp(final int messageId, CacheType cacheType, boolean showDialog) {
        try {
            if (messageNewListTask == null) {
                messageNewListTask = new MessageNewListTask((Activity) context, new HttpCallback<MessageSecondListBean>() {
                    @Override
                    public void success(MessageSecondListBean result) {
                        // getSuccess is a boolean on this bean, unlike the integer flag checked on
                        // JZTResult in the delete callback.
                        if (result != null && result.getSuccess()) {
                            listener.getMessageListSuccess(result.getList());
                        } else {
                            listener.httpError(result != null ? result.getMsg() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpError(VolleyErrorHelper.getMessage(error, context), 2);
                    }
                }, MessageSecondListBean.class);
            }
            messageNewListTask.setCacheType(cacheType);
            messageNewListTask.setTypeId(messageId);
            // Read through GlobalUtil.sharedPreferencesRead under the key healthAccount on every
            // call rather than kept in a field, so each request carries the value stored at that
            // moment.
            messageNewListTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context,"healthAccount"));
            if (showDialog) {

                messageNewListTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                messageNewListTask.dialogProcessor = null;
            }
            messageNewListTask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }
    @Override
    public void deleteMessageHttp(int messageId,int resourceId,  CacheType cacheType, boolean showDialog) {
        try {
            if (messageDeleteTask == null) {
                messageDeleteTask = new MessageDeleteTask((Activity) context, new HttpCallback<JZTResult>() {
                    @Override
                    public void success(JZTResult result) {
                        if (result != null && result.getSuccess() == 1) {
                            listener.deleteSuccess(result);
                        } else {
                            listener.httpError(result != null ? result.getMsg() : "服务器异常!", 2);
                        }
                    }

                    @Override
                    public void fail(Exception error) {
                        listener.httpError(VolleyErrorHelper.getMessage(error, context), 2);
                    }
                }, JZTResult.class);
            }
            messageDeleteTask.setCacheType(cacheType);
            messageDeleteTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context,"healthAccount"));
            // Both ids are set on every call, so nothing from a previous delete carries over into
            // this request.
            messageDeleteTask.setMessageId(messageId);
            messageDeleteTask.setResourceId(resourceId);

            // As with the list task, null removes a dialog processor left from an earlier call
            // that showed one.
            if (showDialog) {

                messageDeleteTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                messageDeleteTask.dialogProcessor = null;
            }
            messageDeleteTask.run();
        } catch (Exception e) {
            listener.httpError(VolleyErrorHelper.getMessage(e, context), 2);
        }
    }

    @Override
    public void updateVersion() {
        // Pure delegation; the listener is not involved, so no result of the check comes back
        // through this class.
        updateVersionInteractor.updateVersion();
    }



}
