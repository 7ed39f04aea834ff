/*
 * Handles a tap on a push notification by opening the screen the message points to. The JSON is
 * parsed into a JPushBean, and a user whose stored login_val is not "1" is sent to the login
 * screen instead. For a logged-in user the message is first marked read on the server when it
 * carries a positive messageId. Then primaryStatus picks a feature area, secondStatus picks the
 * screen inside it, and MsgStateUtils is told which message was handled. On both the login path
 * and the logged-in path, all of the app's notifications are cancelled at the end.
 */
package com.garneno.hol.android.jkda.jpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.activity.loginregister.LoadPageActivity;
import com.garneno.hol.android.jkda.activity.orders.OrderListWithTabsActivity;
import com.garneno.hol.android.jkda.activity.tabs.HealthDetailsHtml5Activity;
import com.garneno.hol.android.jkda.activity.tabs.MedicalCaseTabsActivity;
import com.garneno.hol.android.jkda.common.activity.params.PeiZhenParam;
import com.garneno.hol.android.jkda.common.activity.params.WYSAskDetailParam;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.utils.MsgStateUtils;
import com.garneno.hol.android.jkda.healthmall.ui.activity.DrugsListsActivity;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.inquiry.UploadFileHttp;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.ChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity.HealthInterveneActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthKPIMainActivity;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity.MyHealthReportMainActivity;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity.OneHourOrderListWithTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.MessageListActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.PeiZhenActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEHomepageActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEMyPhysicalListActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEOpenPDFfileActivity;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity.PEOrderDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRecordActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRegisteringActivity;
import com.garneno.hol.android.jkda.reconstruction.registering.ui.activity.AppointmentRegisteringDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.search.ui.activity.SearchMainActivity;

import java.util.HashMap;
import java.util.Map;

public class NotificationOpenExecuter {

	private static final String TAG = "NotificationOpenExecuter";

	public static void execute(Context context, String message) {
		LoggerUtils.d(TAG, "message:" + message);
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		// Parse errors are not caught here, unlike in MessageExecuter, so a JsonSyntaxException
		// leaves this method before any screen opens or any notification is cancelled.
		JPushBean pushBean = gson.fromJson(message, JPushBean.class);
		// Any login_val other than "1", including a missing one, sends the user to login and skips
		// both the read marking and the state refresh.
		if (!"1".equals(GlobalUtil.sharedPreferencesRead(context,"login_val"))) {
			Intent login = new Intent(context, LoginTabsActivity.class);
			login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(login);
		} else {

			// Only a positive messageId is reported as read. changeMessageRead also filters by
			// primaryStatus and does its work on a background thread, so the screen opens without
			// waiting for it.
			if (Conv.NI(pushBean.getMessageId()) > 0) {
				changeMessageRead(context, pushBean);
			}
			int type = Conv.NI(pushBean.getPrimaryStatus());

			// Branches that use this shared intent get NEW_TASK and CLEAR_TOP. Branches that build
			// their own Intent add only NEW_TASK, and start helpers do not use it.
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Each outer case reads secondStatus again before switching on it, and in several
			// areas -1 opens that area's start screen.
			int secondStatus;
			switch (type) {
			case 1:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				// This branch builds a separate Intent, so the extras and CLEAR_TOP on the shared
				// intent are not used.
				case -1:
					// 病案首页
					context.startActivity(new Intent(context, MedicalCaseTabsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					break;
				// Any other secondStatus opens the course record in the H5 screen. The pushed url
				// is appended straight after URLs.HOST_JKDA_H5 with no separator added, and
				// billType carries that secondStatus value.
				default:
					// 病程记录
					String html5Url = URLs.HOST_JKDA_H5 + pushBean.getUrl();
					intent.putExtra("structuring_id", Conv.NI(pushBean.getResourceId()));
					intent.putExtra("course_id", pushBean.getCourseId());
					intent.putExtra("url", html5Url);
					intent.putExtra("billType", secondStatus);
					intent.setClass(context, HealthDetailsHtml5Activity.class);
					context.startActivity(intent);
					break;
				}
				break;

			case 2:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case -1:
					// 首页
					intent.setClass(context, MyHealthReportMainActivity.class);
					context.startActivity(intent);
					break;
				case 1:
					// String concatenation turns the user and resource ids into strings, and a
					// null id becomes the text "null".
					intent.putExtra("reportHealthAccount", "" + pushBean.getUserId());
					intent.putExtra("title", "健康报告");
					intent.putExtra("srId", "" + pushBean.getResourceId());
					intent.setClass(context, MyHealthReportMainActivity.class);
					context.startActivity(intent);
					break;
				default:
					break;
				}
				break;
			case 3:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case -1:
					// 首页
					intent.setClass(context, MyInformationActivity.class);
					context.startActivity(intent);
					break;
				case 1:
					// 问医生聊天界面
					intent.putExtra("questionId", Conv.NI(pushBean.getResourceId()));
					intent.setClass(context, ChatActivity.class);
					context.startActivity(intent);
					break;
				case 2:
					// The start helper builds its own launch, so the shared intent and its flags
					// go unused in this branch.
					WYSAskDetailActivity.start(context, new WYSAskDetailParam(Conv.NI(pushBean.getResourceId())));
					break;
				default:
					break;
				}
				break;
			case 4:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case 1:
				case 2:
					// 首页
					intent.setClass(context, LoadPageActivity.class);
					context.startActivity(intent);
					break;
				case 3:
					// 消息中心
					intent.setClass(context, MessageListActivity.class);
					// typeId is the outer primaryStatus, which is always 4 inside this case.
					intent.putExtra("typeId", type);
					intent.putExtra("title", "系统");
					context.startActivity(intent);
					break;
				default:
					// 首页
					intent.setClass(context, MainFragmentActivity.class);
					// Any secondStatus other than 1, 2 or 3 opens the main screen on its home tab.
					intent.putExtra("index", ConstantValues.HOME_FRAGMENT_INDEX);
					context.startActivity(intent);
					break;
				}
				break;
			case 5:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case -1:
					intent.putExtra("notification", 1);
					intent.putExtra("title",pushBean.getTitle());
					intent.putExtra("operateId",pushBean.getUserId());
					// A missing resourceId is sent as an empty string, so the chat screen always
					// gets a non-null extra.
					intent.putExtra("resourceId", pushBean.getResourceId()==null?"":pushBean.getResourceId());
					intent.setClass(context, SingleChatActivity.class);
					context.startActivity(intent);
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					// 首页
					intent.putExtra("notification", 1);
					intent.setClass(context, HealthInterveneActivity.class);
					context.startActivity(intent);
					break;
				default:
					break;
				}
				break;
			case 6:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case -1:
					// 首页
					intent.setClass(context, AppointmentRegisteringActivity.class);
					context.startActivity(intent);
					break;
				default:
					// Every secondStatus other than -1 opens the appointment records list.
					intent.setClass(context, AppointmentRecordActivity.class);
					context.startActivity(intent);
					break;
				}
				break;
			case 7:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case -1:
					//体检频道
					intent.setClass(context, PEHomepageActivity.class);
					context.startActivity(intent);
					break;
				case 1:
					//体检记录
					intent.setClass(context, PEMyPhysicalListActivity.class);
					context.startActivity(intent);
					break;
				case 2:
					//体检报告
					intent.setClass(context, PEOpenPDFfileActivity.class);
					intent.putExtra("title", "体检报告");
					intent.putExtra("url", pushBean.getUrl());
					context.startActivity(intent);
					break;
				default:
					break;
				}
				break;
				
			case 8:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case -1:
					//KPI
					intent.setClass(context, MyHealthKPIMainActivity.class);
					context.startActivity(intent);
					break;
				default:
					break;
				}
				
				break;
				
			case 9:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case -1:
					//搜索
					intent.setClass(context, SearchMainActivity.class);
					context.startActivity(intent);
					break;
				default:
					break;
				}
				break;
				
			case 10:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case 1:
					//商品列表
					intent.setClass(context, DrugsListsActivity.class);
					// Empty key and categoryId extras are passed explicitly rather than left
					// absent.
					intent.putExtra("key", "");
					intent.putExtra("categoryId", "");
					context.startActivity(intent);
					break;
				case 2:
					//商品详情
					intent.setClass(context, GoodsDetailsActivity.class);
					// categoryId is a fixed int 0 here, while the list branch above passes it as
					// an empty string.
					intent.putExtra("categoryId", 0);
					context.startActivity(intent);
					break;
				case -1:
					//热卖首页
					MainFragmentActivity.mainActivity.setTabHostByIndex(2);
					context.startActivity(new Intent(context, MainFragmentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					break;
				
				default:
					break;
				}
				break;
				
			case 11:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case -1:
					//专家医生的消息列表
					intent.putExtra("notification", 1);
					intent.putExtra("title", pushBean.getTitle());
					intent.putExtra("operateId",pushBean.getUserId());
					intent.putExtra("resourceId", pushBean.getResourceId()==null?"":pushBean.getResourceId());
					intent.setClass(context, SingleChatActivity.class);
					context.startActivity(intent);
					break;
				default:
					break;
				}
				break;
				
			case 12:
				secondStatus = Conv.NI(pushBean.getSecondStatus());
				switch (secondStatus) {
				case -1:
					//我的消息中心
					MainFragmentActivity.mainActivity.setTabHostByIndex(3);
					intent.setClass(context, MainFragmentActivity.class);
					context.startActivity(intent);
					break;
				case 1:
					//我的商城订单列表
					intent.setClass(context, OrderListWithTabsActivity.class);
					intent.putExtra("pageIndex", 1);
					context.startActivity(intent);
					break;
				case 2:
					//1Hour订单列表
					intent.setClass(context,OneHourOrderListWithTabsActivity.class);
					intent.putExtra("pageIndex", 1);
					context.startActivity(intent);
					break;
				case 3:
					//问医生 聊天界面
					intent.setClass(context, ChatActivity.class);
					// setFlags replaces the shared NEW_TASK | CLEAR_TOP with NEW_TASK alone for
					// this chat launch, unlike the other ChatActivity branch below.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					intent.putExtra("questionId", Conv.NI(pushBean.getResourceId()));
					context.startActivity(intent);
					break;
				case 4:
					//存医生 就诊医生提醒消息
					intent.setClass(context, ChatActivity.class);
					intent.putExtra("questionId", Conv.NI(pushBean.getResourceId()));
					intent.putExtra("userId", pushBean.getDoctorAccount());
					
					// isFromCunYu, together with the doctor account, picture and name extras,
					// hands ChatActivity the doctor details carried in the message.
					intent.putExtra("isFromCunYu", true);
					intent.putExtra("doctorUrl", pushBean.getDoctorImageUrl());
					intent.putExtra("doctorName", pushBean.getDoctorName());
					context.startActivity(intent);
					break;
				case 5:
					//问医生详情
					WYSAskDetailActivity.start(context, new WYSAskDetailParam(Conv.NI(pushBean.getResourceId())));
					break;
				case 6:
					//注册挂号
					intent.setClass(context, AppointmentRegisteringDetailActivity.class);
					// regId gets resourceId unchanged, and case 7 below passes the same field as
					// sysordernum.
					intent.putExtra("regId", pushBean.getResourceId());
					intent.putExtra("isFromId", true);
					context.startActivity(intent);
					break;
				case 7:
					//体检单订单详情
					intent.setClass(context, PEOrderDetailActivity.class);
					intent.putExtra("sysordernum", pushBean.getResourceId());
					context.startActivity(intent);
					break;
				case 8:
					//体检 建档
					PeiZhenParam param = new PeiZhenParam(true);
					PeiZhenActivity.start(context,param);
					break;
				default:
					break;
				}
				break;
			// An unknown primaryStatus opens nothing but still reaches the message-state refresh
			// below.
			default:
				break;
			}
			
			// Runs after whichever branch ran, including branches that opened nothing. An empty
			// resourceId is passed as null rather than as an empty string.
			MsgStateUtils.refreshMsgState(context, Conv.NI(pushBean.getPrimaryStatus()),Conv.NI(pushBean.getSecondStatus()),
					StringUtils.isEmpty(pushBean.getResourceId())?null:pushBean.getResourceId());
		}
		// Reached on both the login redirect and the logged-in path, so tapping one notification
		// clears all of them.
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
	
	/**
	 * Marks a message read on the server, but only for primaryStatus 1 to 4. It rechecks the login
	 * flag and the network, then posts messageId to URLs.MESSAGE_READ on a new thread. When the
	 * reply has success 1, its msg is shown as a toast. A null result or any exception is dropped
	 * silently, so a failed call leaves no trace and never blocks the caller.
	 */
	private static void changeMessageRead(final Context context, final JPushBean jPushBean) {
		int type = Conv.NI(jPushBean.getPrimaryStatus());
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:

			if (GlobalUtil.sharedPreferencesRead(context,"login_val").equals("1")) {
				if(SystemUtil.checkNet(context)) {
					new Thread(new Runnable(){
						@Override
						public void run(){
							try{
								Map<String,String> param = new HashMap<String,String>();
								// The id is turned into a string by concatenation because the
								// parameter map holds only strings.
								param.put("messageId", "" + jPushBean.getMessageId());
								HttpBackResult resultBean = UploadFileHttp.INSTANCE.post(context, URLs.MESSAGE_READ,param);
								if(resultBean !=null && resultBean.getSuccess() == 1) {
									ToastUtil.show(context,resultBean.getMsg());
								}
							} catch (Exception e) 
							{
							}
						}				
					}).start();
				}
				
			}
			break;
		default:
			break;
		}
	}

}
