/*
 * Turns a JSON push message into a broadcast. The message is parsed into a JPushBean and its
 * primaryStatus chooses a branch. In some branches the simple class name of the activity at the
 * top of the current task decides whether anything is sent at all, so those broadcasts go out only
 * while the matching screen is in front.
 */
package com.garneno.hol.android.jkda.jpush;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garneno.hol.android.jkda.activity.MedicalCaseActivity;
import com.garneno.hol.android.jkda.activity.MedicalOriginalPhotoCaseActivity;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.utils.db.Conv;

public class MessageExecuter {

	private static final String TAG = "MessageExecuter";

	public static void execute(Context context, String message) {
		LoggerUtils.d(TAG, "message:" + message);
		Intent msgIntent = new Intent();
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		JPushBean pushBean = null;
		try {
			// A malformed message is only logged, pushBean stays null and nothing is broadcast.
			pushBean = gson.fromJson(message, JPushBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if(pushBean!=null) {
			int type = Conv.NI(pushBean.getPrimaryStatus());
	        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);  
	        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	        String cls = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName(); 
	        // Keeps the part after the last dot, so 'x.y.InquiryMainActivity' becomes
	        // 'InquiryMainActivity'. An empty name stays empty because lastIndexOf gives -1 and
	        // the substring starts at 0.
	        cls = cls.substring(cls.lastIndexOf(".")+1);
			switch (type) {
			case 1:
				if(cls.equals("MedicalCaseActivity")) {
					msgIntent.setAction(MedicalCaseActivity.STRUCTURING_SUCCES);
					context.sendBroadcast(msgIntent);
				}
				break;
			case 2:
				msgIntent.setAction("REPORT_UPDATE_SUCCES");
		        context.sendBroadcast(msgIntent);
				break;
				
			case 3:
				msgIntent.putExtra("unReadNum", pushBean.getUnReadNum());
				msgIntent.putExtra("questionId", pushBean.getResourceId());
				msgIntent.putExtra("updateTime", pushBean.getUpdateTime());
				if(cls.equals("InquiryMainActivity")){
					msgIntent.setAction("com.garneno.hol.android.jkda.InquiryMainActivity");
					context.sendBroadcast(msgIntent);
				}else if(cls.equals("MyConsultationActivity")){
					msgIntent.setAction("com.garneno.hol.android.jkda.MyConsultationActivity");
					context.sendBroadcast(msgIntent);
				}
				break;
			// Status 5 is consumed here, so it never reaches the type check in the default branch.
			case 5:
				break;
			default:
				if(Conv.NI(pushBean.getType()) == 5) {
					msgIntent.setAction(MedicalOriginalPhotoCaseActivity.PICTURE_RETURN_SUCCES);
					context.sendBroadcast(msgIntent);
				}
				break;
			}
		}
	}

}
