/*
 * Drives the message-category screen's network calls and builds its swipe menu. Each of the two
 * requests creates its task object once, with a callback bound to the listener. After that, every
 * call overwrites the task's cache mode, account and dialog settings and runs it. A passing
 * response goes to a listener success method. A failed check, a null body, a transport failure or
 * an exception thrown during setup all end in listener.httpError with code 2. dp2px converts the
 * 80dp swipe-button width to pixels for the menu creator.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.android.volley.task.MessageMainTask;
import com.android.volley.task.MessageTypeDeleteTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.bean.MessageListBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenu;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuItem;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.MessageMainInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.MessageMainListBackListener;

/**
 * @Class MessageMainInteractorImpl
 * @Description 消息分类列表逻辑处理层实现类
 */

public class MessageMainInteractorImpl implements MessageMainInteractor{

    private Context context;
    private MessageMainListBackListener listener;
    /**
     * Created on the first list request and reused afterwards, so its callback is the one built
     * then; later calls only change its settings before run.
     */
    private MessageMainTask messageMainTask;
    private MessageTypeDeleteTask typeDeleteTask;

    public MessageMainInteractorImpl(Context context, MessageMainListBackListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * 获取消息分类列表
     * @param cacheType 缓存模式
     * @param showDialog 是否显示弹窗
     */
    @Override
    public void getMessageTypeListHttp(CacheType cacheType, boolean showDialog){
        try {
            if (messageMainTask == null) {
                messageMainTask = new MessageMainTask((Activity) context,
                        new HttpCallback<MessageListBean>() {
                            @Override
                            public void success(MessageListBean result) {
                                // Here success is tested as a boolean, unlike the delete response,
                                // which compares it with 1; a null body takes the fixed fallback
                                // message instead.
                                if (result != null && result.getSuccess()) {
                                    listener.getMessageListSuccess(result.getList());
                                } else {
                                    listener.httpError((result != null) ? result.getMsg() : "服务器异常!", 2);
                                }
                            }

                            @Override
                            public void fail(Exception error) {
                                listener.httpError(VolleyErrorHelper.getMessage(error,
                                        context), 2);
                            }
                        }, MessageListBean.class);
            }
            messageMainTask.setCacheType(cacheType);
            // The account is read from shared preferences on every call rather than kept in a
            // field, so a change to the stored account applies to the next request.
            messageMainTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context,
                    "healthAccount"));

            if (showDialog) {
                messageMainTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                // Must be cleared explicitly: the task is reused, so a dialog processor set by an
                // earlier call with showDialog true would otherwise stay attached.
                messageMainTask.dialogProcessor = null;
            }
            messageMainTask.run();
        }catch (Exception e){
            listener.httpError(VolleyErrorHelper.getMessage(e,context),2);
        }
    }

    /**
     * 删除分类消息
     * @param cacheType 缓存模式
     * @param showDialog 是否显示弹窗
     * @param id 分类ID
     */
    @Override
    public void deleteMessageTypeHttp(CacheType cacheType, boolean showDialog, int id){
        try {
            if (typeDeleteTask == null) {
                typeDeleteTask = new MessageTypeDeleteTask((Activity) context,
                        new HttpCallback<JZTResult>() {
                            @Override
                            public void success(JZTResult result) {
                                if (result != null && result.getSuccess() == 1) {
                                    listener.deleteSuccess(result);
                                } else {
                                    listener.httpError((result != null) ? result.getMsg() : "服务器异常!", 2);
                                }
                            }

                            @Override
                            public void fail(Exception error) {
                                listener.httpError(VolleyErrorHelper.getMessage(error,
                                        context), 2);
                            }
                        }, JZTResult.class);
            }
            typeDeleteTask.setCacheType(cacheType);
            // The type id is set on the shared task before each run, so each call deletes the id
            // passed to it, not the id from the first call.
            typeDeleteTask.setTypeId(id);
            typeDeleteTask.setHealthAccount(GlobalUtil.sharedPreferencesRead(context,
                    "healthAccount"));
            if (showDialog) {
                typeDeleteTask.dialogProcessor = new JztDialogProcessor(context);
            } else {
                typeDeleteTask.dialogProcessor = null;
            }
            typeDeleteTask.run();
        }catch (Exception e){
            listener.httpError(VolleyErrorHelper.getMessage(e,context),2);
        }
    }


    @Override
    public int dp2px(int dp){
        // applyDimension multiplies by the display density and the cast truncates: at density 1.5,
        // 80dp gives 120.0 and so 120 pixels, while 15dp gives 22.5 and so 22.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public SwipeMenuCreator setListViewMenu(){
        // The creator adds a single delete button to each menu it is asked to build; the button
        // width is computed through dp2px at that moment.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F86249")));
                // set item width
                deleteItem.setWidth(dp2px(80));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }
}
