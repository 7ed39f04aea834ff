/*
 * Shows an about screen. setRootView inflates the layout and looks up the views. initData then
 * fills in the title, a line with the channel meta-data and package version name, and a separate
 * version label from ConfigUtils.VERSIONNAME. An environment label is hidden or shown according to
 * ConfigUtils.ISTEST, and both back widgets close the activity.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.utils.ConfigUtils;

public class AboutProduceActivity extends BaseActivity{

	private Button titleBackButton;
	private TextView titleBarTxtValue;
	private TextView version_num;
	private TextView tv_channel;
	private TextView tv_config;
	private TextView text_environment;
	private LinearLayout ll_titleback;
	
	
	@Override
	public void setRootView() {
		setContentView(R.layout.about_produce);
		 intiView();
	}


	private void intiView() {
		titleBarTxtValue=(TextView) findViewById(R.id.titleBarTxtValue);
		tv_channel = (TextView) findViewById(R.id.tv_channel);
		tv_config = (TextView) findViewById(R.id.tv_config);
		titleBackButton=(Button) findViewById(R.id.titleBackButton);
		ll_titleback=(LinearLayout) findViewById(R.id.ll_titleback);
		version_num=(TextView) findViewById(R.id.version_num);
        text_environment=(TextView) findViewById(R.id.text_environment);
		titleBackButton.setOnClickListener(this);
		ll_titleback.setOnClickListener(this);
		// Only the exact string "0" hides the label. Any other value, null included, shows it with
		// the fixed text.
		if("0".equals(ConfigUtils.ISTEST)){
			text_environment.setVisibility(View.GONE);
		}else{
			text_environment.setText("测试环境");
		}
	}


	@Override
	public void initData() {
		setTitleBar(titleBarTxtValue, getString(R.string.about_produce), titleBackButton);
		super.initData();
		// These placeholders remain only if a lookup throws NameNotFoundException. A successful
		// lookup replaces channel with whatever the meta-data holds for that key.
		String channel = "CHANNEL1:";
		String versionname = "VERSIONNAME1: ";
		try {
			ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			channel = info.applicationInfo.metaData.getString("UMENG_CHANNEL");
			PackageManager pm = getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionname = pinfo.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Relies on intiView having run from setRootView first, because tv_channel and version_num
		// are assigned only there.
		tv_channel.setText("manifest-渠道："+channel+"  版本编号："+versionname);
		// This label comes from a constant, not from the package info read above, so the two
		// version texts shown on screen can differ.
		version_num.setText(ConfigUtils.VERSIONNAME);
		
	}


	@Override
	public void RunBack(HttpBackResult backresult) {
		
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleBackButton:
			finish();
			break;
		case R.id.ll_titleback:
			finish();
			break;

		default:
			break;
		}
	
	}

	
	
}
