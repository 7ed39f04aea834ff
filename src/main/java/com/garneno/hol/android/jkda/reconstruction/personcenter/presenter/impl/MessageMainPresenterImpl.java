/*
 * Loads and deletes message types through a MessageMainInteractorImpl and hands the results to the
 * MessageMainView. It also asks the view to reload when a NEW_MESSAGE broadcast arrives while the
 * receiver is registered. The interactor reports back to this object, and every result path hides
 * the view's loading indicator before binding data, confirming a deletion or showing an error.
 * registerReceiver and unRegisterReceiver must be called in pairs, and both use the context passed
 * to the constructor.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.bean.MessageListBean;
import com.garneno.hol.android.jkda.inquiry.member.widget.SwipeMenuCreator;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.MessageMainInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.MessageMainInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.MessageMainListBackListener;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.MessageMainPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageMainActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.MessageMainView;

import java.util.List;

/**
 * 消息主页面
 */
public class MessageMainPresenterImpl implements MessageMainPresenter , MessageMainListBackListener{

	private Context context;
	private MessageMainInteractor messageMainInteractor;
	/**
	 * One final instance is kept so that the same object is registered and later unregistered. It
	 * reads messageMainView, which the constructor sets before any registration can happen.
	 */
	public final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(MessageMainActivity.NEW_MESSAGE)) {
				messageMainView.refreshDatas();
			}
		}
	};
	private MessageMainView messageMainView;

	public MessageMainPresenterImpl(Context context, MessageMainView messageMainView) {
		this.context = context;
		this.messageMainView=messageMainView;
		// this is the listener, so the interactor's results arrive in the three callbacks below.
		messageMainInteractor=new MessageMainInteractorImpl(context,this);
	}

	@Override
	public void getMessageTypeListHttp() {
		messageMainInteractor.getMessageTypeListHttp(CacheType.NO_CACHE,false);
	}

	@Override
	public SwipeMenuCreator setListViewMenu() {
		// Returns the interactor's SwipeMenuCreator unchanged; this class adds nothing to the row
		// menu.
		return messageMainInteractor.setListViewMenu();
	}

	@Override
	public void deleteMessage(int id) {
		// Deletes a whole message type by its id; the outcome arrives in deleteSuccess or
		// httpError.
		messageMainInteractor.deleteMessageTypeHttp(CacheType.NO_CACHE,false,id);
	}

	@Override
	public void getMessageListSuccess(List<MessageListBean.MessageBean> bean) {
		messageMainView.hideLoading();
		messageMainView.bindDatas(bean);
	}

	@Override
	public void deleteSuccess(JZTResult bean) {
		messageMainView.hideLoading();
		messageMainView.deleteTypeSuccess();
	}

	@Override
	public void httpError(String result, int statusCode) {
		messageMainView.hideLoading();
		messageMainView.showError(result);
	}

	@Override
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(MessageMainActivity.NEW_MESSAGE);
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void unRegisterReceiver() {
		// Android throws IllegalArgumentException if this is called while the receiver is not
		// registered.
		context.unregisterReceiver(receiver);
	}

}
