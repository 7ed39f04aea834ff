/*
 * Base for activities that refresh when one of four broadcast actions arrives. onCreate registers
 * a MessageReceiver for all four actions and onDestroy unregisters it, so the receiver lives as
 * long as the activity. The receiver reads the unReadNum, questionId and updateTime extras, with
 * the numbers defaulting to 0. It then routes by action to one of three abstract hooks that
 * subclasses implement. The main-inquiry and message-list actions both go to doMainInquiryAction.
 */
package com.garneno.hol.android.jkda.inquiry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.garneno.hol.android.jkda.common.CommonActivity;

/** 
 * 该类需要自动刷新的界面
 */
public abstract class ReceiverJpushActivity extends CommonActivity {
	
	public static final String MY_CONSULTATIONL_ACTION = "com.garneno.hol.android.jkda.MyConsultationActivity";
	public static final String INQUIRY_MAIN_ACTION = "com.garneno.hol.android.jkda.InquiryMainActivity";
	public static final String CONSULTATION_DETAIL_ACTION = "com.garneno.hol.android.jkda.ConsultationDetailActivity";
	public static final String MESSAGE_LIST_ACTION = "com.garneno.hol.android.jkda.MessageManagerActivity";
	private MessageReceiver mMessageReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver made in onCreate; the two calls must stay paired across the
		// activity's lifetime.
		unregisterReceiver(mMessageReceiver);
	}
	
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// For ordered broadcasts, priority 1000 puts this receiver ahead of lower-priority ones.
		filter.setPriority(1000);
		filter.addAction(INQUIRY_MAIN_ACTION);
		filter.addAction(MY_CONSULTATIONL_ACTION);
		filter.addAction(MESSAGE_LIST_ACTION);
		filter.addAction(CONSULTATION_DETAIL_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// All extras are read once before dispatch, and each hook takes only the ones it
			// needs; an absent number arrives as 0.
			int unReadNum =intent.getIntExtra("unReadNum",0);
			int questionId =intent.getIntExtra("questionId",0);
			String updateTime =intent.getStringExtra("updateTime");
			if(intent.getAction().equals(INQUIRY_MAIN_ACTION)){
				doMainInquiryAction(unReadNum);
			}else if(intent.getAction().equals(MY_CONSULTATIONL_ACTION)){
				doMyConsultationAction(questionId, updateTime);
			}else if(intent.getAction().equals(MESSAGE_LIST_ACTION)){
				doMainInquiryAction(unReadNum);
			}else if(intent.getAction().equals(CONSULTATION_DETAIL_ACTION)){
				doConsultationDetailAction(questionId);
			}
		}
	}
	
	// 连续咨询结果界面广播
	protected abstract void doMyConsultationAction(int questionId,String updateTime);
	
	// 主界面广播
	protected abstract void doMainInquiryAction(int unReadNum);
	
	/**
	 * Runs for detail-screen broadcasts and receives only the question id.
	 */
	protected abstract void doConsultationDetailAction(int questionId);
}
