/*
 * Runs when the app opens. It drops a duplicate launcher start, clears the local database for a
 * guest, checks for an app update when a network is present, and records the day as "loginTime" in
 * yyyy-MM-dd form. The update listener's button callback, or the path with no network, leads to
 * jump(). jump() waits two seconds and then opens the intro screen on first run, or otherwise the
 * main screen.
 */
package com.garneno.hol.android.jkda.activity.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MedicalMainActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.UpdateManager;
import com.garneno.hol.android.jkda.utils.db.DXDBManager;
import com.garneno.hol.android.jkda.utils.listener.UpdateApkButtonListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.garneno.hol.android.jkda.base.annotate.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Initialized page
 * 
 *
 */
public class LoadPage extends BaseActivity implements UpdateApkButtonListener {

	private Activity activity;

	@BindView(click = true, id = R.id.load_txt)
	private ImageView load_txt;

	/**
	 * isFirstIn is read from the "chen" preferences in jump(). isJump is true when
	 * BaseActivity.currentActivity is non-null, and in that case jump() does not open the main
	 * screen.
	 */
	private boolean isFirstIn, isJump;

	/**
	 * 加载布局文件
	 */
	@Override
	public void setRootView() {
		setContentView(R.layout.load_page);
		String activityStr;
		if((BaseActivity.currentActivity == null)){
			activityStr = null;
		}else{
			activityStr = String.valueOf(BaseActivity.currentActivity);
		}
		if(activityStr != null && activityStr.length() > 0){
            // With the default toString form "package.Class@hash", this keeps only "Class". The
            // result is not used further; only isJump is.
            activityStr = activityStr.substring(activityStr.lastIndexOf(".")+1,activityStr.indexOf("@"));
            isJump = true;
		}else{
			isJump = false;
		}
        
	}

	@Override
	public void initData() {
		super.initData();
		showLancherActivity();
		// showLancherActivity may already have called finish(). Returning here skips receiver
		// registration, cleanup and the update check for that instance.
		if (isFinishing()) {
			return;
		}
		registerReceiver();

		// 为游客时清掉上次数据
		String patName = Global.sharedPreferencesRead(this, "healthAccount");
		// An empty "healthAccount" marks a guest, so the database directory is deleted.
		if (StringUtils.isEmpty(patName)) {
			File dbFile = new File(DXDBManager.DB_PATH);
			if (dbFile.exists()) {
				FileTools.deleteDir(DXDBManager.DB_PATH);
			}
		}
		if(checkNetWorkType() > 0){
			UpdateManager.getUpdateManager().checkAppUpdate(this, false,this);
		}else{
			jump();
		}
		
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(d);
        Global.sharedPreferencesSaveOrUpdate(this, "loginTime", date);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	public void jump(){
		SharedPreferences pre = getSharedPreferences("chen", MODE_PRIVATE);
		isFirstIn = pre.getBoolean("isFirstIn", true);
		Timer t = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if(isFirstIn){
					startActivity(new Intent(LoadPage.this,IpageActivity.class));
				}else{
					if(!isJump){
						startActivity(new Intent(LoadPage.this,MedicalMainActivity.class));
					}
				}
			}
		};
		// The task runs once on the Timer's own thread after 2000 ms.
		t.schedule(task, 2000);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {

		default:
			break;
		}

	}


	
	@Override
	public void RunBack(HttpBackResult callBackResult) {

	}

	@Override
	public void updateApkClickButton() {
		jump();
	}

    public void showLancherActivity(){
    	// When a non-root instance was started with MAIN and LAUNCHER, it sits on top of an
    	// existing task, so this copy finishes.
    	if(!this.isTaskRoot()){
    		Intent mainIntent = getIntent();
    		String action = mainIntent.getAction();  
    		if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {  
                finish();  
                return;
            }
    	}
    }

}
