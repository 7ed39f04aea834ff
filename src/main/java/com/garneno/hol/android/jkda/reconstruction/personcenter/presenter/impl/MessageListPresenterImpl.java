/*
 * Loads and deletes the messages of one type through a MessageListInteractorImpl, passes the
 * results to the MessageListView, and routes a tapped message to its destination screen. The
 * interactor is built with this object as its listener, so results come back through
 * getMessageListSuccess, deleteSuccess or httpError, and each of these hides the view's loading
 * indicator first. A broadcast receiver asks the view to reload whenever a NEW_MESSAGE broadcast
 * arrives, but only between registerReceiver and unRegisterReceiver. goToDetail chooses the
 * destination from the message's primary status and then from its second status.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.activity.MedicalDetailActivity;
import com.garneno.hol.android.jkda.activity.orders.OrderListWithTabsActivity;
import com.garneno.hol.android.jkda.activity.tabs.HealthDetailsHtml5Activity;
import com.garneno.hol.android.jkda.common.activity.params.PeiZhenParam;
import com.garneno.hol.android.jkda.common.activity.params.WYSAskDetailParam;
import com.garneno.hol.android.jkda.common.bean.JZTResult;
import com.garneno.hol.android.jkda.common.bean.MessageSecondListBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.healthmall.ui.activity.DrugsListsActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthInterveneActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthReportMainActivity;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderListWithTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.MessageListInteractor;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl.MessageListInteractorImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.listener.MessageListBackListener;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.MessageListPresenter;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageMainActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.PeiZhenActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.MessageListView;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEHomepageActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEMyPhysicalListActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEOpenPDFfileActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRecordActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchMainActivity;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListPresenterImpl implements MessageListPresenter, MessageListBackListener{

	private Context context;
	private MessageListInteractor messageListInteractor;

	/**
	 * A single final instance is kept because Android matches unregisterReceiver to the exact
	 * object that was registered. The receiver reads messageListView, which the constructor sets
	 * before any registration can happen.
	 */
	public final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(MessageMainActivity.NEW_MESSAGE)) {
				messageListView.refreshDatas();
			}
		}
	};
	private MessageListView messageListView;

	public MessageListPresenterImpl(Context context, MessageListView messageListView) {
		this.context = context;
		this.messageListView=messageListView;
		// this is the listener, so the three callbacks below receive the interactor's results.
		messageListInteractor=new MessageListInteractorImpl(context,this);
	}

	@Override
	public void getMessageListHttp(int typeId) {
		// typeId selects which messages are loaded; the result arrives in getMessageListSuccess or
		// httpError.
		messageListInteractor.getMessageListHttp(typeId,CacheType.NO_CACHE,false);
	}

	@Override
	public void deleteMessage(int messageId,int resId) {
		messageListInteractor.deleteMessageHttp(messageId,resId,CacheType.NO_CACHE,false);
	}
	@Override
	public void updateVersion() {
		// Also reached from goToDetail for primary status 4 with second status 1 or 2.
		messageListInteractor.updateVersion();
	}

	@Override
	public void getMessageListSuccess(List<MessageSecondListBean.MessageDetail> bean) {
		messageListView.hideLoading();
		messageListView.bindDatas(bean);
	}

	@Override
	public void deleteSuccess(JZTResult bean) {
		messageListView.hideLoading();
		messageListView.deleteMessageSuccess();
	}

	@Override
	public void httpError(String result, int event) {
		messageListView.hideLoading();
		messageListView.showError(result);
	}

	@Override
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(MessageMainActivity.NEW_MESSAGE);
		// The receiver is registered on the context given to the constructor, and
		// unRegisterReceiver uses that same field, so both calls act on one context.
		context.registerReceiver(receiver, filter);
	}


	@Override
	public void unRegisterReceiver() {
		// Android throws IllegalArgumentException when the receiver is not currently registered,
		// so call this once after each registerReceiver.
		context.unregisterReceiver(receiver);
	}

	@Override
	public void goToDetail(MessageSecondListBean.MessageDetail bean) {
		// This bundle is used directly only by primary status 2 with second status 1; the other
		// branches replace it or build their own.
		Bundle bundle=new Bundle();
		// Primary status values with no case, such as 0 or 11, hit default and open nothing.
		switch (bean.getPrimaryStatus()){
			case 1:
				// A billType above 0 opens a record detail: 99 opens the native screen keyed by
				// course id, and any other positive value opens the HTML5 screen. A billType of 0
				// or less shows the course name as plain message text.
				if (bean.getBillType()>0){
					if (bean.getBillType()==99){
						Bundle b=new Bundle();
						b.putLong("course_id", Conv.NL(bean.getCourseId()));
						messageListView.skipActivity(MedicalDetailActivity.class,b);
					}else {
						Bundle b=new Bundle();
						b.putInt("structuring_id",bean.getSrId());
						b.putInt("course_id",bean.getCourseId());
						// The message url is appended directly to HOST_JKDA_H5 with no separator
						// added.
						b.putString("url", URLs.HOST_JKDA_H5+bean.getUrl());
						b.putInt("billType",bean.getBillType());
						messageListView.skipActivity(HealthDetailsHtml5Activity.class,b);
					}
				}else {
					Bundle b=new Bundle();
					b.putString("title","健康档案");
					b.putString("content",bean.getCourseName());
					messageListView.skipActivity(MessageDetailActivity.class,b);
				}
				return;
			case 2:
				// Second status -1 opens the report list with no extras, 0 shows the message text,
				// and 1 opens the report screen for the inquirer's account and resource id. Any
				// other value does nothing.
				if (bean.getSecondStatus()==-1){
					messageListView.skipActivity(MyHealthReportMainActivity.class,null);
				}else if (bean.getSecondStatus()==0){
					bundle=new Bundle();
					bundle.putString("title","健康报告");
					bundle.putString("content",bean.getMessageContent());
					messageListView.skipActivity(MessageDetailActivity.class,bundle);
				}else if (bean.getSecondStatus()==1){
					bundle.putString("reportHealthAccount",Conv.NS(bean.getInquiryerHealthAccount()));
					bundle.putString("title",bean.getMessageName());
					bundle.putString("srId",bean.getResourceId());
					messageListView.skipActivity(MyHealthReportMainActivity.class,bundle);
				}
				return;
			case 3:
				// Second status -1 opens the information list, 0 shows the text, 1 opens the chat
				// for the question id parsed from resourceId, and 2 opens the consultation room.
				// Any other value does nothing.
				if (bean.getSecondStatus()==-1){
					messageListView.skipActivity(MyInformationActivity.class,null);
				}else if (bean.getSecondStatus()==0){//0:消息详情页
					bundle=new Bundle();
					bundle.putString("title","我的咨询");
					bundle.putString("content",bean.getMessageContent());
					messageListView.skipActivity(MessageDetailActivity.class,bundle);
				}else if (bean.getSecondStatus()==1){//1:图文咨询详情页
					bundle=new Bundle();
					bundle.putInt("questionId", Conv.NI(bean.getResourceId()));
					messageListView.skipActivity(ChatActivity.class,bundle);
				}else if (bean.getSecondStatus()==2){//2:问诊室详情页
					// This branch starts the screen through its own start helper with the
					// presenter's context instead of going through the view's skipActivity.
					WYSAskDetailActivity.start(context,new WYSAskDetailParam(Conv.NI(bean.getResourceId())));
				}
				return;
			case 4:
				// Only second status 1 or 2 triggers updateVersion, and no screen is opened.
				if (bean.getSecondStatus()==1 || bean.getSecondStatus()==2){
				updateVersion();
				}
				return;
			case 5://PrimaryStatus 5:健康管理
				// Second status 1 to 4 opens the intervention screen and 5 opens the single chat,
				// both with notification set to 1. Other values do nothing.
				if (bean.getSecondStatus()==1 || bean.getSecondStatus()==2 || bean.getSecondStatus()==3 || bean.getSecondStatus()==4){
					Bundle b=new Bundle();
					b.putInt("notification", 1);
					messageListView.skipActivity(HealthInterveneActivity.class,b);
				}else if (bean.getSecondStatus()==5){
					Bundle b=new Bundle();
					b.putInt("notification", 1);
					messageListView.skipActivity(SingleChatActivity.class,b);
				}
				return;
			case 6://PrimaryStatus 6: 预约挂号  预约挂号记录页面
				// Every second status, whether -1 or not, opens the appointment record screen with
				// no extras.
				if (bean.getSecondStatus()==-1){
					messageListView.skipActivity(AppointmentRecordActivity.class,null);
				}else{
					messageListView.skipActivity(AppointmentRecordActivity.class,null);
				}
				return;
			case 7://PrimaryStatus 7: 体检  SecondStatus 2：体检报告页面
				// Second status -1 opens the check-up home page, 1 opens the check-up list, and 2
				// opens the PDF viewer. Other values do nothing.
				if (bean.getSecondStatus()==-1){
					messageListView.skipActivity(PEHomepageActivity.class,null);
				}else if (bean.getSecondStatus()==1){
					messageListView.skipActivity(PEMyPhysicalListActivity.class,null);
				}else if (bean.getSecondStatus()==2){
					bundle=new Bundle();
					bundle.putString("title","体检报告");
					// Here resourceId is passed as the PDF url, while other branches treat it as
					// an id.
					bundle.putString("url",bean.getResourceId());
					messageListView.skipActivity(PEOpenPDFfileActivity.class,bundle);
				}
				return;
			case 8://PrimaryStatus 8：  SecondStatus -1：我的健康指标页面
				switch (bean.getSecondStatus()){
					case -1:
						messageListView.skipActivity(MyHealthKPIMainActivity.class,null);
						return;
					default:
						break;
				}
				// For primary status 8, any second status other than -1 continues into the switch
				// below, matches no case there and opens nothing.
				break;
			case 9:
				// For primary status 9, second status -1 opens search; any other value does
				// nothing.
				break;
			case 10://商城
				switch (bean.getSecondStatus()){
					case -1:
						// The tab is switched on the main activity instance held in a static
						// field, and MainFragmentActivity is then launched through the view.
						// Status 12 does the same with tab index 3.
						MainFragmentActivity.mainActivity.setTabHostByIndex(2);
						messageListView.skipActivity(MainFragmentActivity.class,null);
						return;
					case 1:
						bundle=new Bundle();
						// Case 1 sends categoryId as a String while case 2 sends it as an int, so
						// each target screen must read it with the matching type.
						bundle.putString("key","");
						bundle.putString("categoryId","");
						messageListView.skipActivity(DrugsListsActivity.class,bundle);
						return;
					case 2:
						bundle=new Bundle();
						bundle.putString("key","");
						bundle.putInt("categoryId",0);
						messageListView.skipActivity(GoodsDetailsActivity.class,bundle);
						return;
					default:
						return;
				}
			case 12://PrimaryStatus 12 SecondStatus 2：一小时上门订单
				switch (bean.getSecondStatus()){
					case -1:
						MainFragmentActivity.mainActivity.setTabHostByIndex(3);
						messageListView.skipActivity(MainFragmentActivity.class,null);
						return;
					case 1:
						bundle=new Bundle();
						// Second status 1 to 4 sends pageIndex 1 and 5 sends 2. Statuses 3, 4 and
						// 5 all open MyInformationActivity and differ only in that index.
						bundle.putInt("pageIndex",1);
						messageListView.skipActivity(OrderListWithTabsActivity.class,bundle);
						return;
					case 2:
						bundle=new Bundle();
						bundle.putInt("pageIndex",1);
						messageListView.skipActivity(OneHourOrderListWithTabsActivity.class,bundle);
						return;
					case 3:
						bundle=new Bundle();
						bundle.putInt("pageIndex",1);
						messageListView.skipActivity(MyInformationActivity.class,bundle);
						return;
					case 4:
						bundle=new Bundle();
						bundle.putInt("pageIndex",1);
						messageListView.skipActivity(MyInformationActivity.class,bundle);
						return;
					case 5:
						bundle=new Bundle();
						bundle.putInt("pageIndex",2);
						messageListView.skipActivity(MyInformationActivity.class,bundle);
						return;
					case 6:
						messageListView.skipActivity(AppointmentRecordActivity.class,null);//挂号订单列表（预约挂号模块订单列表）
						return;
					case 7:
						messageListView.skipActivity(PEMyPhysicalListActivity.class,null);//体检订单列表（体检模块订单列表）
						return;
					case 8:
						// This screen is also started through its own helper with the presenter's
						// context.
						PeiZhenActivity.start(context,new PeiZhenParam(true));
						return;
					default:
						return;
				}
			default:
				return;
		}

		// 仅 PrimaryStatus 8 和 9 会执行到这里
		switch (bean.getSecondStatus()){
			// PrimaryStatus 8 with SecondStatus -1 returns after opening the KPI screen above, so
			// only PrimaryStatus 9 reaches this case.
			case -1:
				messageListView.skipActivity(SearchMainActivity.class,null);
				break;
			default:
				break;
		}

	}
}
